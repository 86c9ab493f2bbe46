/*
 * Holds one cauldron's reaction as a small state machine. The iniciar methods move Estado from
 * VAZIO to AGUARDANDO_CATALISADOR, PREPARANDO or INSTAVEL, and avancarUmTick advances its
 * counters. marcarPronta or the reset methods end the reaction. Progress percent, visual phase,
 * comparator signal and visual risk are computed from the stored counters and are not stored
 * themselves. riscoAcumulado is kept within 0..100, survives resetReacao and is cleared only by
 * resetCompleto. save and load round-trip every field through one nested NBT compound.
 */
package br.felipe.nigredo.risco;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;

import net.minecraft.nbt.CompoundTag;

public final class RiscoCaldeiraoData {
	public enum Estado {
		VAZIO,
		AGUARDANDO_CATALISADOR,
		PREPARANDO,
		PRONTA,
		INSTAVEL
	}

	public enum EstadoVisualPreparo {
		INATIVO,
		ANALISANDO,
		REAGINDO,
		ESTABILIZANDO,
		PRONTA,
		INSTAVEL
	}

	private Estado estado;
	private String assinatura;
	private String resultadoNome;
	private int preparoAtual;
	private int preparoTotal;
	private int janelaCatalisador;
	private int riscoAcumulado;
	private int periculosidadeFormula;
	private boolean corrompidaOuTraicoeira;
	private CaldeiraoNigredoBlockEntity.ModoCalor calorRegistrado;

	public RiscoCaldeiraoData() {
		this.estado = Estado.VAZIO;
		this.assinatura = "";
		this.resultadoNome = "";
		this.calorRegistrado = CaldeiraoNigredoBlockEntity.ModoCalor.NENHUM;
	}

	public Estado estado() {
		return this.estado;
	}

	public String assinatura() {
		return this.assinatura;
	}

	public String resultadoNome() {
		return this.resultadoNome;
	}

	public int preparoAtual() {
		return this.preparoAtual;
	}

	public int preparoTotal() {
		return this.preparoTotal;
	}

	public int janelaCatalisador() {
		return this.janelaCatalisador;
	}

	public int riscoAcumulado() {
		return this.riscoAcumulado;
	}

	public int periculosidadeFormula() {
		return this.periculosidadeFormula;
	}

	public boolean corrompidaOuTraicoeira() {
		return this.corrompidaOuTraicoeira;
	}

	public CaldeiraoNigredoBlockEntity.ModoCalor calorRegistrado() {
		return this.calorRegistrado;
	}

	public boolean preparando() {
		return this.estado == Estado.PREPARANDO;
	}

	public boolean pronta() {
		return this.estado == Estado.PRONTA;
	}

	public boolean instavel() {
		return this.estado == Estado.INSTAVEL;
	}

	public boolean aguardandoCatalisador() {
		return this.estado == Estado.AGUARDANDO_CATALISADOR;
	}

	public int tempoRestanteTicks() {
		return Math.max(0, this.preparoTotal - this.preparoAtual);
	}

	/**
	 * Only PREPARANDO is split by progress: below 15% is ANALISANDO, below 70% is REAGINDO, and
	 * the rest is ESTABILIZANDO. For example, 30 of 200 ticks is 15%, which gives REAGINDO.
	 * AGUARDANDO_CATALISADOR also shows ANALISANDO.
	 */
	public EstadoVisualPreparo estadoVisual() {
		if (this.estado == Estado.INSTAVEL) {
			return EstadoVisualPreparo.INSTAVEL;
		}
		if (this.estado == Estado.PRONTA) {
			return EstadoVisualPreparo.PRONTA;
		}
		if (this.estado != Estado.PREPARANDO) {
			return this.estado == Estado.AGUARDANDO_CATALISADOR ? EstadoVisualPreparo.ANALISANDO : EstadoVisualPreparo.INATIVO;
		}

		var progress = this.progressoPercentual();
		if (progress < 15) {
			return EstadoVisualPreparo.ANALISANDO;
		}
		if (progress < 70) {
			return EstadoVisualPreparo.REAGINDO;
		}
		return EstadoVisualPreparo.ESTABILIZANDO;
	}

	/**
	 * Each phase has a floor, so the signal steps up when the phase changes. REAGINDO at 50% gives
	 * max(3, 6) = 6, while ESTABILIZANDO at 70% gives max(10, 9) = 10. Because progress never
	 * exceeds 100, the result stays within 0..15: ESTABILIZANDO peaks at 14.
	 */
	public int sinalComparador() {
		return switch (this.estadoVisual()) {
			case INATIVO -> 0;
			case ANALISANDO -> Math.max(1, this.progressoPercentual() * 5 / 100);
			case REAGINDO -> Math.max(3, this.progressoPercentual() * 12 / 100);
			case ESTABILIZANDO -> Math.max(10, this.progressoPercentual() * 14 / 100);
			case PRONTA -> 15;
			case INSTAVEL -> 15;
		};
	}

	/**
	 * A total of zero or less returns 0, which avoids dividing by zero. Otherwise the ratio is
	 * floored and clamped, so 37 of 120 ticks gives 30.
	 */
	public int progressoPercentual() {
		if (this.preparoTotal <= 0) {
			return 0;
		}

		return Math.min(100, Math.max(0, (int) Math.floor(this.preparoAtual * 100.0D / this.preparoTotal)));
	}

	/**
	 * While INSTAVEL, the alert climbs from ALERTA_INSTAVEL_INICIAL by 0.6 per progress percent
	 * and never drops below the stored risk. Preparing or ready batches show the larger of stored
	 * risk and formula danger, capped at 74. Every other state shows the stored risk up to 100.
	 */
	public int riscoVisual() {
		if (this.estado == Estado.INSTAVEL) {
			var progressivo = RiscoCaldeiraoTuning.ALERTA_INSTAVEL_INICIAL + (int) Math.floor(this.progressoPercentual() * 0.60D);
			return Math.min(100, Math.max(this.riscoAcumulado, progressivo));
		}

		if (this.estado == Estado.PREPARANDO || this.estado == Estado.PRONTA) {
			return Math.min(74, Math.max(this.riscoAcumulado, this.periculosidadeFormula));
		}

		return Math.min(100, this.riscoAcumulado);
	}

	/**
	 * Clears the result and counters and opens the catalyst window. riscoAcumulado and
	 * calorRegistrado keep their previous values.
	 */
	public void iniciarAguardandoCatalisador(String novaAssinatura) {
		this.estado = Estado.AGUARDANDO_CATALISADOR;
		this.assinatura = novaAssinatura;
		this.resultadoNome = "";
		this.preparoAtual = 0;
		this.preparoTotal = 0;
		this.janelaCatalisador = RiscoCaldeiraoTuning.JANELA_CATALISADOR_TICKS;
		this.periculosidadeFormula = 0;
		this.corrompidaOuTraicoeira = false;
	}

	/**
	 * perfil must not be null. A tempoTicks of zero or less becomes 1, so progress never divides
	 * by zero, and a null name is stored as empty. riscoAcumulado is left untouched.
	 */
	public void iniciarPreparo(String novaAssinatura, String nome, RiscoFormulaCatalog.Perfil perfil,
		CaldeiraoNigredoBlockEntity.ModoCalor calor) {
		this.estado = Estado.PREPARANDO;
		this.assinatura = novaAssinatura;
		this.resultadoNome = nome == null ? "" : nome;
		this.preparoAtual = 0;
		this.preparoTotal = Math.max(1, perfil.tempoTicks());
		this.janelaCatalisador = 0;
		this.periculosidadeFormula = perfil.periculosidade();
		this.corrompidaOuTraicoeira = perfil.corrompidaOuTraicoeira();
		this.calorRegistrado = calor;
	}

	/**
	 * Failure reuses the preparation counters, timed by TEMPO_FALHA_TICKS. Stored risk is raised
	 * to at least the initial alert level, and a higher value is kept.
	 */
	public void iniciarInstabilidade(String novaAssinatura) {
		this.estado = Estado.INSTAVEL;
		this.assinatura = novaAssinatura;
		this.resultadoNome = "";
		this.preparoAtual = 0;
		this.preparoTotal = RiscoCaldeiraoTuning.TEMPO_FALHA_TICKS;
		this.janelaCatalisador = 0;
		this.periculosidadeFormula = 100;
		this.corrompidaOuTraicoeira = true;
		this.riscoAcumulado = Math.max(this.riscoAcumulado, RiscoCaldeiraoTuning.ALERTA_INSTAVEL_INICIAL);
	}

	/**
	 * Progress stops at preparoTotal and stays there, so the caller must check for completion and
	 * switch state. The catalyst window counts down to 0 and stops. VAZIO and PRONTA are
	 * unaffected.
	 */
	public void avancarUmTick() {
		if (this.estado == Estado.PREPARANDO || this.estado == Estado.INSTAVEL) {
			this.preparoAtual = Math.min(this.preparoTotal, this.preparoAtual + 1);
			return;
		}

		if (this.estado == Estado.AGUARDANDO_CATALISADOR) {
			this.janelaCatalisador = Math.max(0, this.janelaCatalisador - 1);
		}
	}

	/**
	 * Forcing progress to the total makes the percentage read 100 no matter how many ticks
	 * actually ran.
	 */
	public void marcarPronta() {
		this.estado = Estado.PRONTA;
		this.preparoAtual = this.preparoTotal;
	}

	/**
	 * Negative amounts count as zero in both methods, so adding can only raise the risk and
	 * reducing can only lower it, always within 0..100.
	 */
	public void adicionarRisco(int amount) {
		this.riscoAcumulado = Math.min(100, this.riscoAcumulado + Math.max(0, amount));
	}

	public void reduzirRisco(int amount) {
		this.riscoAcumulado = Math.max(0, this.riscoAcumulado - Math.max(0, amount));
	}

	/**
	 * Only shortens an instability countdown and is ignored in every other state. Negative ticks
	 * count as zero.
	 */
	public void acelerarInstabilidade(int ticks) {
		if (this.estado != Estado.INSTAVEL) {
			return;
		}

		this.preparoAtual = Math.min(this.preparoTotal, this.preparoAtual + Math.max(0, ticks));
	}

	/**
	 * A batch with no result name or no total cannot stay ready, so it is cleared rather than left
	 * as an empty PRONTA.
	 */
	public void manterLotePronto() {
		if (this.resultadoNome.isEmpty() || this.preparoTotal <= 0) {
			this.resetReacao();
			return;
		}

		this.estado = Estado.PRONTA;
		this.preparoAtual = this.preparoTotal;
	}

	/**
	 * Leaves riscoAcumulado as it is, so risk carries over from one reaction to the next.
	 */
	public void resetReacao() {
		this.estado = Estado.VAZIO;
		this.assinatura = "";
		this.resultadoNome = "";
		this.preparoAtual = 0;
		this.preparoTotal = 0;
		this.janelaCatalisador = 0;
		this.periculosidadeFormula = 0;
		this.corrompidaOuTraicoeira = false;
		this.calorRegistrado = CaldeiraoNigredoBlockEntity.ModoCalor.NENHUM;
	}

	public void resetCompleto() {
		this.resetReacao();
		this.riscoAcumulado = 0;
	}

	/**
	 * Enums are written by name, so renaming a constant breaks reading saves that hold the old
	 * name.
	 */
	public void save(CompoundTag parent) {
		var tag = new CompoundTag();
		tag.putString("Estado", this.estado.name());
		tag.putString("Assinatura", this.assinatura);
		tag.putString("ResultadoNome", this.resultadoNome);
		tag.putInt("PreparoAtual", this.preparoAtual);
		tag.putInt("PreparoTotal", this.preparoTotal);
		tag.putInt("JanelaCatalisador", this.janelaCatalisador);
		tag.putInt("RiscoAcumulado", this.riscoAcumulado);
		tag.putInt("PericulosidadeFormula", this.periculosidadeFormula);
		tag.putBoolean("CorrompidaOuTraicoeira", this.corrompidaOuTraicoeira);
		tag.putString("CalorRegistrado", this.calorRegistrado.name());
		parent.put("MomentoRisco", tag);
	}

	/**
	 * Starting from a full reset means a missing compound yields an empty state with zero risk. An
	 * unknown or missing enum name falls back to VAZIO or NENHUM, and the counters are clamped to
	 * the same ranges the setters keep.
	 */
	public void load(CompoundTag parent) {
		this.resetCompleto();
		if (!parent.contains("MomentoRisco")) {
			return;
		}

		var tag = parent.getCompound("MomentoRisco");
		try {
			this.estado = Estado.valueOf(tag.getString("Estado"));
		} catch (IllegalArgumentException exception) {
			this.estado = Estado.VAZIO;
		}
		this.assinatura = tag.getString("Assinatura");
		this.resultadoNome = tag.getString("ResultadoNome");
		this.preparoAtual = Math.max(0, tag.getInt("PreparoAtual"));
		this.preparoTotal = Math.max(0, tag.getInt("PreparoTotal"));
		this.janelaCatalisador = Math.max(0, tag.getInt("JanelaCatalisador"));
		this.riscoAcumulado = Math.max(0, Math.min(100, tag.getInt("RiscoAcumulado")));
		this.periculosidadeFormula = Math.max(0, Math.min(100, tag.getInt("PericulosidadeFormula")));
		this.corrompidaOuTraicoeira = tag.getBoolean("CorrompidaOuTraicoeira");
		try {
			this.calorRegistrado = CaldeiraoNigredoBlockEntity.ModoCalor.valueOf(tag.getString("CalorRegistrado"));
		} catch (IllegalArgumentException exception) {
			this.calorRegistrado = CaldeiraoNigredoBlockEntity.ModoCalor.NENHUM;
		}
	}
}
