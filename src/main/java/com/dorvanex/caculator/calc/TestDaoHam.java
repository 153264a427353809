/*
 * Differentiates an expression in the variable X written as calculator text, and returns the
 * derivative as text that is not simplified. getDaoHam normalises the input. tinhDaoHam then runs
 * stages, and each stage rewrites the leftmost matching token: function calls and brackets first,
 * then postfix tokens, fraction forms, and C and P. The handlers in this class evaluate a part
 * without X to a number, keep a part holding X as a key (Constan.N or Constan.M plus the shared
 * id) whose text is stored in listDaoHam, or throw IllegalStateException where they refuse X.
 * tinhCap6 folds products and quotients into M keys, rewrites each one by the product or quotient
 * rule into an N key holding derivative text, and expands every key back. The rules for inner
 * parts call tinhDaoHam again on their argument, so nested calls recurse through the same stages
 * and share the map and the counter.
 */
package com.dorvanex.caculator.calc;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils3;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.model.ModelGet;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestDaoHam {
	/**
	 * Counter shared by N and M keys. It is incremented before each put, so the first key of
	 * either kind ends in 1 and no two keys share an id. Nothing in this class resets it or clears
	 * listDaoHam, so keys keep accumulating across calls on one instance.
	 */
	private int id;
	// Placeholder keys (N/M + id) mapped to the sub-expressions they stand for
	private HashMap<String, String> listDaoHam;

	/**
	 * Tokens reduced by tinhCap1. getTraiNhatCap1 picks the one that occurs leftmost. When two
	 * start at the same index, the entry listed earlier wins, so "(" at the end loses every tie.
	 */
	private static String[] functions = {
		Constan.SIN,
		Constan.COS,
		Constan.TAN,
		Constan.SIN_TRU,
		Constan.COS_TRU,
		Constan.TAN_TRU,
		Constan.SINH,
		Constan.SINH_TRU,
		Constan.COSH,
		Constan.COSH_TRU,
		Constan.TANH,
		Constan.TANH_TRU,
		Constan.LOG,
		Constan.LN,
		Constan.LOGN_L,
		Constan.SUM_L,
		Constan.PRODUCT_L,
		Constan.GCD,
		Constan.LCM,
		Constan.INT,
		Constan.INTG,
		Constan.RAN,
		Constan.RANINT,
		Constan.POL,
		Constan.REC,
		Constan.ABS_LEFT,
		"("
	};
	/**
	 * Tokens of tinhCap5, handed to Utils.toHop and Utils.chinhHop as whole-text rewrites.
	 */
	private String[] combinatoricOps = {
		"C",
		"P",
	};
	/**
	 * Tokens of tinhCap2, dispatched in tinhToanCap2. The leftmost occurrence is handled first,
	 * and a tie goes to the earlier entry.
	 */
	private String[] postfixOps = {
		Constan.MU_L,
		"!",
		"°",
		Constan.DO,
		Constan.RAD,
		Constan.GRAD,
		Constan.CAN2_L,
		Constan.CANN_L,
		"%",
		Constan.EMU_L,
	};

	public TestDaoHam() {
		listDaoHam = new HashMap<String, String>();
	}

	/**
	 * Rewrites the raw text into the form the stages expect, then differentiates it with
	 * tinhDaoHam. Throws IllegalStateException when a × follows the exponent marker, and passes on
	 * the exceptions of the stages, such as X inside an exponent or inside LOG, LN or LOGN_L.
	 */
	public String getDaoHam(String s) {
		// Makes multiplication before X explicit. After a digit, ')', '}' or '>' a × is inserted.
		// After + or - a 1× is inserted. When X sits at index 0 or 1, 1× is put in front of the
		// whole text. So 3X becomes 3×X. After an insertion directly before X, the shifted X is
		// met again with × on its left, which matches no case.
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == 'X') {
				if (i > 1) {
					char cc = s.charAt(i - 1);
					if (UtilsNew.isNumber(cc) || cc == ')' || cc == '}' || cc == '>') {
						s = s.substring(0, i) + "×" + s.substring(i);
					} else if (cc == '+' || cc == '-') {
						s = s.substring(0, i) + "1" + "×" + s.substring(i);
					}
				} else {
					s = "1×" + s;
				}
			}
		}

		// The word forms GCD(, LCM(, Pol( and Rec( become the Constan tokens that the functions
		// list looks for. Each while loop reruns replaceAll until no such form is left.
		while (s.contains("GCD(")) {
			s = s.replaceAll("GCD\\(", Constan.GCD);
		}
		while (s.contains("LCM(")) {
			s = s.replaceAll("LCM\\(", Constan.LCM);
		}
		while (s.contains("Pol(")) {
			s = s.replaceAll("Pol\\(", Constan.POL);
		}
		while (s.contains("Rec(")) {
			s = s.replaceAll("Rec\\(", Constan.REC);
		}
		s = Utils.tinhBien(s);
		if (s.contains("|")) {
			s = Utils.xoaNhay(s);
		}
		// Spaces are removed first so that the sign pairs below become adjacent. Runs of signs
		// then collapse pairwise until stable: 3+-X becomes 3-X, and 3+++X goes to 3++X and then
		// to 3+X.
		while (s.contains(" ")) {
			s = Utils.xoaCach(s);
		}
		while (s.contains("++")) {
			s = s.replace("++", "+");
		}
		while (s.contains("+-")) {
			s = s.replace("+-", "-");
		}
		while (s.contains("-+")) {
			s = s.replace("-+", "-");
		}
		// Repeated multiplication signs, from the insertion above or from the input, collapse to
		// one.
		while (s.contains("××")) {
			s = s.replace("××", "×");
		}
		// ÷R becomes the CHIA_R token, which getTinhNhanChia divides keeping only Utils.getIntOf
		// of the quotient. A remaining -- turns into +; the mixed pairs were already removed
		// above.
		s = s.replaceAll("÷R", Constan.CHIA_R)
			 .replaceAll("--", "+");
		s = Utils.fixValues(s);
		s = Utils.fixValues(s);
		// A × directly after the exponent marker, in either its Constan.EXP form or its E form, is
		// refused here, before EXP is rewritten to E.
		if (s.contains(Constan.EXP + "×") || s.contains("E×")) {
			throw new IllegalStateException("Error Exp");
		}
		if (s.contains(Constan.EXP)) {
			s = s.replaceAll(Constan.EXP, "E");
		}
		String sE = "" + s;
		while (sE.contains("%")) {
			sE = Utils.tinhPhanTram(sE);
		}
		while (sE.contains("|")) {
			sE = Utils.xoaNhay(sE);
		}
		while (sE.contains("π")) {
			sE = Utils.tinhPi(sE);
		}
		return tinhDaoHam(s);
	}

	/**
	 * Runs the stages in a fixed order on one expression and returns derivative text. Every *_2
	 * rule calls it on its argument to get the inner derivative. The order matters: a bracket
	 * holding X becomes an N key in tinhCap1, so tinhCap2 later sees that key raised to a power
	 * and stores this text under a new key instead of evaluating it.
	 */
	private String tinhDaoHam(String s) {
		s = Utils.fixDauLap(Utils.removeZ(s));
		if (s.equals("X")) {
			return "1";
		}

		s = tinhCap1(s);

		s = tinhCap2(s);

		s = tinhCap3(s);

		s = tinhCap5(s);

		// Every Constan.AM becomes a plain minus here. The term split in daoHamLe and the operand
		// scans in getTrai and getPhai then treat it as a sign.
		s = s.contains(Constan.AM) ? s.replaceAll(Constan.AM, "-") : s;
		s = tinhCap6(Utils.fixDauLap(s));
		return s;
	}

	/**
	 * Gives "0" for text without X or N. Otherwise it drops constant terms and makes
	 * multiplication before X and N explicit. It then folds every ×, :, ÷ and CHIA_R into a
	 * number or an M key, differentiates each M into an N, and finally expands every N back to
	 * text.
	 */
	private String tinhCap6(String s) {
		if (!s.contains("X") && !s.contains(Constan.N)) {
			return "0";
		}
		// Constant terms are removed only when a + or - can separate terms; a single term goes
		// straight on.
		if (s.contains("+") || s.contains("-")) {
			s = daoHamLe(s);
		}
		// Same insertion as in getDaoHam, now also before N keys. Every X or key ends up as an
		// operand of ×, so a lone X becomes 1×X, is folded into an M key below, and is
		// differentiated by the product rule like any other product.
		for (int i = 0; i < s.length(); i++) {
			char ss = s.charAt(i);
			if (ss == Constan.N_CH || ss == 'X') {
				if (i == 0) {
					s = "1" + "×" + s;
				} else {
					char cc = s.charAt(i - 1);
					if (UtilsNew.isNumber(cc) || cc == ')' || cc == '}' || cc == '>') {
						s = s.substring(0, i) + "×" + s.substring(i);
					} else if (cc == '+' || cc == '-') {
						s = s.substring(0, i) + "1" + "×" + s.substring(i);
					}
				}
			}
		}
		// Each getTinhNhanChia call folds only the leftmost ×, :, ÷ or CHIA_R, so the loop repeats
		// until none is left. Chains nest to the left: with a fresh counter, 1×X×X gives M1 for
		// 1×X and then M2 for M1×X.
		while (s.contains("×") || s.contains(":") || s.contains("÷") || s.contains(Constan.CHIA_R)) {
			s = getTinhNhanChia(s);
		}
		// replaceM expands the first M key back to its a×b or a÷b text. getTinhNhanChia_2 then
		// rewrites the first × or ÷ it meets into an N key whose text is that pair's derivative.
		while (s.contains(Constan.M)) {
			s = replaceM(s);
			s = getTinhNhanChia_2(s);
		}
		// Final expansion. Each N key is replaced by its stored text, which can bring in further N
		// and M keys, and the inner loop expands every M key before the next N key is looked up.
		while (s.contains(Constan.N)) {
			s = replaceN(s);
			while (s.contains(Constan.M)) {
				s = replaceM(s);
			}
		}
		return s;
	}

	/**
	 * Applies C and P leftmost first until neither occurs. Each Utils call receives the whole text
	 * and returns it rewritten.
	 */
	private String tinhCap5(String s) {
		String op = getTraiNhatCap1(s, combinatoricOps);
		while (!op.isEmpty()) {
			s = tinhToanCap5(s, op);
			op = getTraiNhatCap1(s, combinatoricOps);
		}
		return s;
	}

	private String tinhToanCap5(String s, String op) {
		if (op.equals("C")) {
			return Utils.toHop(s);
		} else if (op.equals("P")) {
			return Utils.chinhHop(s);
		}
		return s;
	}

	/**
	 * Every HS_HSO_LEFT form goes through Utils.tinhHonSo before any FRAC_L form reaches
	 * tinhPhanSo.
	 */
	private String tinhCap3(String s) {
		while (s.contains(Constan.HS_HSO_LEFT)) {
			s = Utils.tinhHonSo(s);
		}
		while (s.contains(Constan.FRAC_L)) {
			s = tinhPhanSo(s);
		}
		return s;
	}

	private String tinhCap2(String s) {
		String op = getTraiNhatCap1(s, postfixOps);
		while (!op.isEmpty()) {
			s = tinhToanCap2(s, op);
			op = getTraiNhatCap1(s, postfixOps);
		}
		return s;
	}

	private String tinhToanCap2(String s, String op) {
		if (op.equals(Constan.MU_L)) {
			return tinhMu(s);
		} else if (op.equals("!")) {
			return Utils.tinhGiaiThua(s);
		} else if (op.equals("°")) {
			return Utils.tinhDo(s);
		} else if (op.equals(Constan.RAD)) {
			return Utils.tinhDrgRad(s);
		} else if (op.equals(Constan.DO)) {
			return Utils.tinhDrgDo(s);
		} else if (op.equals(Constan.GRAD)) {
			return Utils.tinhDrgGrad(s);
		} else if (op.equals(Constan.CAN2_L)) {
			return tinhCan2(s);
		} else if (op.equals(Constan.CANN_L)) {
			return tinhCanN(s);
		} else if (op.equals("%")) {
			return Utils.tinhPhanTram(s);
		} else if (op.equals(Constan.EMU_L)) {
			return tinhEmu(s);
		}
		return s;
	}

	/**
	 * The leftmost function token or bracket is handled until none remains. A group holding X
	 * leaves only a key behind, so its inner tokens are gone from s; they are worked on later,
	 * when tinhHaveN expands the key and a *_2 rule recurses into tinhDaoHam.
	 */
	private String tinhCap1(String s) {
		String op = getTraiNhatCap1(s, functions);
		while (!op.isEmpty()) {
			s = tinhToanCap1(s, op);
			op = getTraiNhatCap1(s, functions);
		}
		return s;
	}

	/**
	 * Of the handlers in this class, tinhSin, tinhCos, tinhTan and tinhNgoacNew keep an argument
	 * holding X as an N key. tinhSinTru, tinhCosTru, tinhTanTru, tinhLog10, tinhLn and tinhLogN
	 * throw IllegalStateException on X. The remaining tokens go to Utils methods.
	 */
	private String tinhToanCap1(String s, String op) {
		if (op.equals(Constan.SIN)) {
			return tinhSin(s);
		} else if (op.equals(Constan.COS)) {
			return tinhCos(s);
		} else if (op.equals(Constan.TAN)) {
			return tinhTan(s);
		} else if (op.equals(Constan.SIN_TRU)) {
			return tinhSinTru(s);
		} else if (op.equals(Constan.COS_TRU)) {
			return tinhCosTru(s);
		} else if (op.equals(Constan.TAN_TRU)) {
			return tinhTanTru(s);
		} else if (op.equals(Constan.SINH)) {
			return Utils.tinhSinh(s);
		} else if (op.equals(Constan.SINH_TRU)) {
			return Utils.tinhSinhTru(s);
		} else if (op.equals(Constan.COSH)) {
			return Utils.tinhCosh(s);
		} else if (op.equals(Constan.COSH_TRU)) {
			return Utils.tinhCoshTru(s);
		} else if (op.equals(Constan.TANH)) {
			return Utils.tinhTanh(s);
		} else if (op.equals(Constan.TANH_TRU)) {
			return Utils.tinhTanhTru(s);
		} else if (op.equals(Constan.LOG)) {
			return tinhLog10(s);
		} else if (op.equals(Constan.LOGN_L)) {
			return tinhLogN(s);
		} else if (op.equals(Constan.LN)) {
			return tinhLn(s);
		} else if (op.equals(Constan.SUM_L)) {
			return Utils.tinhTongDay(s);
		} else if (op.equals(Constan.PRODUCT_L)) {
			return Utils.tinhTichDay(s);
		} else if (op.equals(Constan.GCD)) {
			return Utils.tinhGCD(s);
		} else if (op.equals(Constan.LCM)) {
			return Utils.tinhLCM(s);
		} else if (op.equals(Constan.INT)) {
			return Utils.tinhInt(s);
		} else if (op.equals(Constan.INTG)) {
			return Utils.tinhIntG(s);
		} else if (op.equals(Constan.RAN)) {
			return Utils.tinhRan(s);
		} else if (op.equals(Constan.RANINT)) {
			return Utils.tinhRanInt(s);
		} else if (op.equals(Constan.POL)) {
			return Utils.tinhPol2(s);
		} else if (op.equals(Constan.REC)) {
			return Utils.tinhRec2(s);
		} else if (op.equals(Constan.ABS_LEFT)) {
			return Utils.tinhAbs(s);
		} else if (op.equals("(")) {
			return tinhNgoacNew(s);
		}
		return s;
	}

	/**
	 * Returns the token whose first occurrence is leftmost, or "" when none occurs. indexMin
	 * starts at s.length(), and the strict < keeps the earlier array entry on a tie. For example,
	 * a token found at index 3 beats one found at 7.
	 */
	private static String getTraiNhatCap1(String s, String[] charFind) {
		int indexMin = s.length();
		String op = "";
		for (String chars : charFind) {
			int find = getIndexOf(s, chars);
			if (find != -1 && find < indexMin) {
				indexMin = find;
				op = chars;
			}

		}
		return op;
	}

	private static int getIndexOf(String s, String findChar) {
		return s.indexOf(findChar);
	}

	/**
	 * Splits s into terms at each + and -, each term after the first keeping the sign in front of
	 * it: 2×X-3+X gives 2×X, -3 and +X. A leading sign produces an empty first term, which removes
	 * nothing. Each term with neither X nor an N key is then cut out of s at its first occurrence,
	 * since its derivative is zero.
	 */
	private String daoHamLe(String s) {
		int length = s.length();
		List<String> listHangDaoHam = new ArrayList<String>();
		int index = 0;
		for (int i = 0; i < length; i++) {
			char cc = s.charAt(i);
			if (cc == '+' || cc == '-') {
				listHangDaoHam.add(s.substring(index, i));
				index = i;
				continue;
			} else if (i == length - 1) {
				listHangDaoHam.add(s.substring(index));
			}
		}
		for (String s1 : listHangDaoHam) {
			if (!s1.contains(Constan.N) && !s1.contains("X")) {
				int index1 = s.indexOf(s1);
				if (s1.startsWith("+") || s1.startsWith("-")) {
					s = s.substring(0, index1 + 1) + s.substring(index1 + s1.length());
				} else if (s1.endsWith("+") || s1.endsWith("-")) {
					s = s.substring(0, index1) + s.substring(index1 + s1.length() + 1);
				} else {
					s = s.substring(0, index1) + s.substring(index1 + s1.length());
				}
			}
		}
		return s;
	}

	/**
	 * Extracts the argument with Utils.getSin from just after TAN_TRU. An argument with X throws.
	 * Otherwise Utils.calculTanTru of the evaluated argument replaces the span, whose end is
	 * clamped to the text length.
	 */
	private String tinhTanTru(String s) {
		int index = s.indexOf(Constan.TAN_TRU);
		String sin = Utils.getSin(s, index + 1);
		if (sin.contains("X")) {
			throw new IllegalStateException("Can't slove sintru");
		} else {
			double value = Utils.calculTanTru(Utils.tinh(sin));
			int end = Utils.getEnd(s, sin.length() + index);
			if (end > s.length()) {
				end = s.length();
			}
			s = Utils3.changeValues(s, index, end, value);
		}
		return s;
	}

	/**
	 * Same steps as tinhTanTru for COS_TRU, using Utils.CalculCostru.
	 */
	private String tinhCosTru(String s) {
		int index = s.indexOf(Constan.COS_TRU);
		String sin = Utils.getSin(s, index + 1);
		if (sin.contains("X")) {
			throw new IllegalStateException("Can't slove sintru");
		} else {
			double value = Utils.CalculCostru(Utils.tinh(sin));
			int end = Utils.getEnd(s, sin.length() + index);
			if (end > s.length()) {
				end = s.length();
			}
			s = Utils3.changeValues(s, index, end, value);
		}
		return s;
	}

	/**
	 * Same steps as tinhTanTru for SIN_TRU, using Utils.CalculSintru.
	 */
	private String tinhSinTru(String s) {
		int index = s.indexOf(Constan.SIN_TRU);
		String sin = Utils.getSin(s, index + 1);
		if (sin.contains("X")) {
			throw new IllegalStateException("Can't slove sintru");
		} else {
			double value = Utils.CalculSintru(Utils.tinh(sin));
			int end = Utils.getEnd(s, sin.length() + index);
			if (end > s.length()) {
				end = s.length();
			}
			s = Utils3.changeValues(s, index, end, value);
		}
		return s;
	}

	/**
	 * Utils4.getMu gives heso1, the part before MU_L, and heso2, the exponent. shift is where
	 * heso1+MU_L+heso2+MU_R starts, and end lies exponent length plus 2 after start, so the
	 * replaced span begins at heso1. An exponent with X throws. A heso1 with X or an N key becomes
	 * an N key. Otherwise Utils.calculMu's value is spliced in, or heso1 alone when the exponent
	 * is empty or a single space.
	 */
	private String tinhMu(String s) {
		int start = s.indexOf(Constan.MU_L);
		HeSo heSo = Utils4.getMu(s, start);
		String heso1 = heSo.getHeso1();
		String heso2 = heSo.getHeso2();
		int end = start + heso2.length() + 2;
		int shift = s.indexOf(heSo.getHeso1() + Constan.MU_L + heSo.getHeso2() + Constan.MU_R);
		if (heso2.contains("X")) {
			throw new IllegalStateException("Chua X o tren mu");
		} else if (heso1.contains("X") || heso1.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, heso1 + Constan.MU_L + heso2 + Constan.MU_R);
			return Utils3.changeValues(s, shift, end, Constan.N + id);
		} else {
			HeSo tinhValues = Utils.tinh(heSo);
			BigDecimal value5 = null;
			if (heSo.getHeso2().equals(" ") || heSo.getHeso2().length() < 1) {
				value5 = new BigDecimal(heSo.getHeso1());
			} else {
				value5 = Utils.calculMu(tinhValues.getHeso1(), tinhValues.getHeso2());
			}
			return Utils3.changeValues(s, shift, end, value5.toString());
		}
	}

	/**
	 * Same scheme for EMU_L. An argument with X is stored as the whole EMU_L…EMU_R group under an
	 * N key; otherwise Utils.calculEmu of the evaluated argument replaces the group.
	 */
	private String tinhEmu(String s) {
		int start = s.indexOf(Constan.EMU_L_CH);
		String sEmu = Utils4.getEmu(s, start + 1);
		int end = sEmu.length() + 2 + start;
		if (sEmu.contains("X")) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.EMU_L + sEmu + Constan.EMU_R);
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else
			return Utils3.changeValues(s, start, end, Utils.calculEmu(Utils.tinh(sEmu)).toString());
	}

	/**
	 * heso1 and heso2 are the two parts from Utils4.getCanN; end adds 3 to their combined length
	 * and is clamped to the text. X in heso1 throws. X or an N key in heso2 makes an N key.
	 * Otherwise, if either value is above 1e9, it throws before Utils.CalculCan(heso2, heso1) is
	 * spliced in.
	 */
	private String tinhCanN(String s) {
		int start = s.indexOf(Constan.CANN_L_CH);
		HeSo heSo = Utils4.getCanN(s, start + 1);
		String heso1 = heSo.getHeso1();
		String heso2 = heSo.getHeso2();
		int end = heso1.length() + start + heso2.length() + 3;
		if (end > s.length()) {
			end = s.length();
		}

		if (heso1.contains("X")) {
			throw new IllegalStateException("Can't slove");
		} else if (heso2.contains("X") || heso2.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.CANN_L + heso1 + Constan.CACH + heso2 + Constan.CANN_R);
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			double heso2Double = Utils.getDouble(Utils.tinh(heso2));
			double heso1Double = Utils.getDouble(Utils.tinh(heso1));
			if (heso2Double > 1000000000f || heso1Double > 1000000000f) {
				throw new IllegalStateException("can too big");
			} else {
				return Utils3.changeValues(s, start, end, Utils.CalculCan(heso2Double, heso1Double));
			}
		}
	}

	/**
	 * coso and logN are the two parts from Utils4.getLogN. X in coso throws, and so does X or an N
	 * key in logN, so this stage only evaluates a constant LOGN_L form with Utils.calculLog(logN,
	 * coso).
	 */
	private String tinhLogN(String s) {
		int index = s.indexOf(Constan.LOGN_L);
		HeSo heSo = Utils4.getLogN(s, index + 1);
		String coso = heSo.getHeso1();
		String logN = heSo.getHeso2();
		if (coso.contains("X")) {
			throw new IllegalStateException("Log co so X");
		} else {
			int end = coso.length() + index + logN.length() + 3;
			if (end > s.length()) {
				end = s.length();
			}
			if (logN.contains("X") || logN.contains(Constan.N)) {
				throw new IllegalStateException("Can't slove sintru");
			} else {
				return Utils3.changeValues(s, index, end, Utils.calculLog(logN, coso));
			}
		}
	}

	/**
	 * The argument goes to Utils.calculLog with "10" as the second argument. X or an N key in it
	 * throws, so only a constant LOG call passes this stage.
	 */
	private String tinhLog10(String s) {
		int index = s.indexOf(Constan.LOG);
		String sin = Utils.getSin(s, index + 1);
		int end = Utils.getEnd(s, sin.length() + index);
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			throw new IllegalStateException("Can't slove sintru");
		} else {
			return Utils3.changeValues(s, index, end, Utils.calculLog(Utils.tinh(sin), "10"));
		}
	}

	/**
	 * Same as tinhLog10 for LN, using Utils.calculLn. An argument with X or an N key throws.
	 */
	private String tinhLn(String s) {
		int index = s.indexOf(Constan.LN);
		String sin = Utils.getSin(s, index + 1);
		int end = Utils.getEnd(s, sin.length() + index);
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			throw new IllegalStateException("Can't slove sintru");
		} else {
			return Utils3.changeValues(s, index, end, Utils.calculLn(Utils.tinh(sin)));
		}
	}

	/**
	 * Takes the argument with Utils.getSin. If it holds X or an N key, the call is saved as SIN +
	 * argument + ")" under a new N key, so tinhSin_2 can rebuild it later. Otherwise
	 * Utils.CalculSin's value replaces the span.
	 */
	private String tinhSin(String s) {
		int start = s.indexOf(Constan.SIN);
		String sin = Utils.getSin(s, start + 1);
		int end = Utils.getEnd(s, sin.length() + start);
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.SIN + sin + ")");
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			return Utils3.changeValues(s, start, end, Utils.CalculSin(Utils.tinh(sin)));
		}
	}

	/**
	 * Same as tinhSin for COS, using Utils.calculCos.
	 */
	private String tinhCos(String s) {
		int start = s.indexOf(Constan.COS);
		String sin = Utils.getSin(s, start + 1);
		int end = Utils.getEnd(s, sin.length() + start);
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.COS + sin + ")");
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			return Utils3.changeValues(s, start, end, Utils.calculCos(Utils.tinh(sin)));
		}
	}

	/**
	 * Same as tinhSin for TAN, using Utils.calculTan.
	 */
	private String tinhTan(String s) {
		int start = s.indexOf(Constan.TAN);
		String sin = Utils.getSin(s, start + 1);
		int end = Utils.getEnd(s, sin.length() + start);
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.TAN + sin + ")");
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			return Utils3.changeValues(s, start, end, Utils.calculTan(Utils.tinh(sin)));
		}
	}

	/**
	 * temp, from Utils4.getValuesNgoacTronTien, bounds the bracket content. A group with X or an N
	 * key is stored as "(content)" under an N key; otherwise Utils.tinh evaluates the content.
	 */
	private String tinhNgoacNew(String s) {
		int start = s.indexOf("(");
		int temp = Utils4.getValuesNgoacTronTien(start + 1, s);
		String ngoac = s.substring(start + 1, temp);
		int end = Utils.getEnd(s, ngoac.length() + start);
		if (end > s.length()) {
			end = s.length();
		}
		if (ngoac.contains("X") || ngoac.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, "(" + ngoac + ")");
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			return Utils3.changeValues(s, start, end, Utils.tinh(ngoac));
		}
	}

	/**
	 * A CAN2_L group with X or an N key becomes an N key holding the whole group. Otherwise
	 * Utils.CalculCan with "2" gives its value.
	 */
	private String tinhCan2(String s) {
		int start = s.indexOf(Constan.CAN2_L);
		String canS = Utils4.getCan2(s, start + 1);
		int end = canS.length() + start + 2;
		if (canS.contains("X") || canS.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.CAN2_L + canS + Constan.CAN2_R);
			return Utils3.changeValues(s, start, end, Constan.N + id);
		} else {
			return Utils3.changeValues(s, start, end, Utils.CalculCan(Utils.tinh(canS), "2"));
		}
	}

	/**
	 * Utils4.getFrac gives the dividend sT and the divisor sM. A part holding X or an N key stores
	 * the whole FRAC_L form under an N key. Otherwise both must parse as BigDecimal, or a
	 * NumberFormatException is thrown. The quotient is taken to 34 digits with DECIMAL128, and a
	 * zero divisor throws ArithmeticException; 1 over 4 gives 0.25 before Utils.fixResult.
	 */
	private String tinhPhanSo(String s) {
		int start = s.indexOf(Constan.FRAC_L_CH);
		String[] pS = Utils4.getFrac(s, start + 1);
		String sT = pS[0];
		String sM = pS[1];
		int end = sT.length() + start + sM.length() + 3;

		if (end > s.length()) {
			end = s.length();
		}

		if (sT.contains("X") || sT.contains(Constan.N) || sM.contains("X") || sM.contains(Constan.N)) {
			id++;
			listDaoHam.put(Constan.N + id, Constan.FRAC_L + sT + Constan.CACH + sM + Constan.FRAC_R);
			return s.substring(0, start) + Constan.N + id + s.substring(end);
		}

		BigDecimal sTD = new BigDecimal(sT);
		BigDecimal sMD = new BigDecimal(sM);

		BigDecimal bigDecimal = sTD.divide(sMD, MathContext.DECIMAL128);
		return Utils3.changeValues(s, start, end, new BigDecimal(Utils.fixResult(bigDecimal.toString())).toString());
	}

	/**
	 * Reads the operand to the right of the operator at index. Groups opened by a bracket or a
	 * left marker are skipped whole through Utils4, and the scan stops at +, -, ÷, ×, CHIA_R, CACH
	 * or a comma. It returns the text and the stop position: in 2×X+3 at index 1 the result is X
	 * with 3.
	 */
	private static ModelGet getPhai(String s, int index) {
		int length = s.length();
		int start = index + 1;
		int end = 0;
		char cc;
		int i = start;
		for (; i < length; i++) {
			cc = s.charAt(i);
			if (UtilsNew.isCharNgoac(cc)) {
				i++;
				i = Utils4.getValuesNgoacTronTien(i, s);
				continue;
			} else if (UtilsNew.isCharLeft(cc)) {
				i++;
				i = Utils4.getEndLToR(s, i);
				continue;
			} else if (cc == '+' || cc == '-' || cc == '÷' || cc == '×' || cc == Constan.CHIA_R_CH || cc == Constan.CACH_CH || cc == ',') {
				// A leading minus belongs to the operand itself
				if (cc == '-' && i == start) {
					continue;
				}
				end = i;
				break;
			}
		}

		String hang;
		// end stays 0 only when no operator stops the scan, because a break sets it to at least
		// index+1; the operand then runs to the end of the text.
		if (end == 0) {
			hang = s.substring(start);
			return new ModelGet(hang, s.length());
		} else {
			hang = s.substring(start, i);
			if (hang.isEmpty()) {
				return new ModelGet("", i);
			} else {
				ModelGet modelGet = new ModelGet(hang, i);
				return modelGet;
			}
		}
	}

	/**
	 * Mirror of getPhai to the left. It skips a group that ends in ')' or a right marker and stops
	 * at +, -, ÷, × or CHIA_R, but not at CACH or a comma. It returns the operand and its first
	 * index, or 0 when the scan reaches the start: in 2+3×X at index 3 it gives 3 with 2.
	 */
	private static ModelGet getTrai(String s, int index) {
		int i = index - 1;
		char cc;
		int end = 0;
		while (i >= 0) {
			cc = s.charAt(i);
			if (cc == ')') {
				i--;
				i = Utils4.getValuesNgoacTronLui(s, i);
			} else if (UtilsNew.isCharRight(cc)) {
				i--;
				i = Utils4.getEndRToL(s, i);
			} else if (cc == '+' || cc == '-' || cc == '÷' || cc == '×' || cc == Constan.CHIA_R_CH) {
				end = i + 1;
				break;
			}
			i--;
		}

		String hang;
		if (end == 0) {
			hang = s.substring(0, index);
			return new ModelGet(hang, 0);
		} else {
			hang = s.substring(end, index);
			if (hang.isEmpty()) {
				return new ModelGet("", end);
			} else {
				ModelGet modelGet = new ModelGet(hang, end);
				return modelGet;
			}
		}
	}

	/**
	 * Folds only the first ×, :, ÷ or CHIA_R and returns at once. If an operand holds X or a key,
	 * the pair's text goes under a new M key; : and CHIA_R are stored with ÷. Otherwise both
	 * operands are evaluated by Utils.tinh and combined with DECIMAL128 BigDecimal arithmetic, so
	 * 2 and 3 give 6, and dividing by zero throws ArithmeticException.
	 */
	private String getTinhNhanChia(String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char cc = s.charAt(i);
			if (cc == '×') {
				// Only this branch scans Utils.addZ(s), and the indices from getTrai and getPhai
				// are applied to that same sl.
				String sl = Utils.addZ(s);
				ModelGet trai = getTrai(sl, i);
				ModelGet phai = getPhai(sl, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				if (hang1.contains("X") || hang1.contains(Constan.N) || hang1.contains(Constan.M) || hang2.contains(Constan.M) || hang2.contains("X") || hang2.contains(Constan.N)) {
					String nhanDivide = trai.getResult() + "×" + phai.getResult();
					id++;
					listDaoHam.put(Constan.M + id, nhanDivide);
					return Utils3.changeNhanChia(sl, trai.getIndex(), phai.getIndex(), Constan.M + id);
				}

				hang1 = Utils.tinh(hang1);
				hang2 = Utils.tinh(hang2);
				BigDecimal bigDecimal;
				bigDecimal = new BigDecimal(hang1, MathContext.DECIMAL128).multiply(new BigDecimal(hang2, MathContext.DECIMAL128));

				// A constant term standing alone between +/- has derivative 0
				boolean truoc = true;
				if (trai.getIndex() <= 0) {
					truoc = true;
				} else {
					char co = sl.charAt(trai.getIndex() - 1);
					if (co == '+' || co == '-') {
						truoc = true;
					} else {
						truoc = false;
					}
				}
				boolean sau = false;
				if (phai.getIndex() >= sl.length() - 1) {
					sau = true;
				} else {
					char co = sl.charAt(phai.getIndex() + 1);
					if (co == '+' || co == '-') {
						sau = true;
					} else {
						sau = false;
					}
				}
				if (truoc && sau) {
					return Utils3.changeNhanChia(sl, trai.getIndex(), phai.getIndex(), "0");
				}
				return Utils3.changeNhanChia(sl, trai.getIndex(), phai.getIndex(), bigDecimal.toString());
			} else if (cc == ':') {
				ModelGet trai = getTrai(s, i);
				ModelGet phai = getPhai(s, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				if (hang1.contains("X") || hang1.contains(Constan.N) || hang2.contains("X") || hang2.contains(Constan.N)) {
					String nhanDivide = trai.getResult() + "÷" + phai.getResult();
					id++;
					listDaoHam.put(Constan.M + id, nhanDivide);
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), Constan.M + id);
				}

				hang1 = Utils.tinh(hang1);
				hang2 = Utils.tinh(hang2);
				BigDecimal bigDecimal;
				bigDecimal = new BigDecimal(hang1, MathContext.DECIMAL128).divide(new BigDecimal(hang2, MathContext.DECIMAL128), MathContext.DECIMAL128);

				boolean truoc = true;
				if (trai.getIndex() <= 0) {
					truoc = true;
				} else {
					char co = s.charAt(trai.getIndex() - 1);
					if (co == '+' || co == '-') {
						truoc = true;
					} else {
						truoc = false;
					}
				}
				boolean sau = false;
				if (phai.getIndex() >= s.length() - 1) {
					sau = true;
				} else {
					char co = s.charAt(phai.getIndex() + 1);
					if (co == '+' || co == '-') {
						sau = true;
					} else {
						sau = false;
					}
				}
				if (truoc && sau) {
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), "0");
				}
				return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), bigDecimal.toString());
			} else if (cc == '÷') {
				ModelGet trai = getTrai(s, i);
				ModelGet phai = getPhai(s, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				if (hang1.contains("X") || hang1.contains(Constan.N) || hang1.contains(Constan.M) || hang2.contains(Constan.M) || hang2.contains("X") || hang2.contains(Constan.N)) {
					String nhanDivide = trai.getResult() + "÷" + phai.getResult();
					id++;
					listDaoHam.put(Constan.M + id, nhanDivide);
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), Constan.M + id);
				}

				hang1 = Utils.tinh(hang1);
				hang2 = Utils.tinh(hang2);
				BigDecimal bigDecimal;
				bigDecimal = new BigDecimal(hang1, MathContext.DECIMAL128).divide(new BigDecimal(hang2, MathContext.DECIMAL128), MathContext.DECIMAL128);

				boolean truoc = true;
				if (trai.getIndex() <= 0) {
					truoc = true;
				} else {
					char co = s.charAt(trai.getIndex() - 1);
					if (co == '+' || co == '-') {
						truoc = true;
					} else {
						truoc = false;
					}
				}
				// sau reads the character just after phai.getIndex(). In X+6÷3 the operand 6
				// starts after + and 3 ends at the text length, so both flags hold and 0 replaces
				// the quotient.
				boolean sau = false;
				if (phai.getIndex() >= s.length() - 1) {
					sau = true;
				} else {
					char co = s.charAt(phai.getIndex() + 1);
					if (co == '+' || co == '-') {
						sau = true;
					} else {
						sau = false;
					}
				}
				if (truoc && sau) {
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), "0");
				}
				return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), bigDecimal.toString());
			} else if (cc == Constan.CHIA_R_CH) {
				ModelGet trai = getTrai(s, i);
				ModelGet phai = getPhai(s, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				if (hang1.contains("X") || hang1.contains(Constan.N) || hang2.contains("X") || hang2.contains(Constan.N)) {
					String nhanDivide = trai.getResult() + "÷" + phai.getResult();
					id++;
					listDaoHam.put(Constan.M + id, nhanDivide);
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), Constan.M + id);
				}

				hang1 = Utils.tinh(hang1);
				hang2 = Utils.tinh(hang2);
				BigDecimal bigDecimal;
				bigDecimal = new BigDecimal(hang1, MathContext.DECIMAL128).divide(new BigDecimal(hang2, MathContext.DECIMAL128), MathContext.DECIMAL128);
				// Only the long that Utils.getIntOf returns for the DECIMAL128 quotient goes into
				// the text.
				long intOf = Utils.getIntOf(bigDecimal);

				boolean truoc = true;
				if (trai.getIndex() <= 0) {
					truoc = true;
				} else {
					char co = s.charAt(trai.getIndex() - 1);
					if (co == '+' || co == '-') {
						truoc = true;
					} else {
						truoc = false;
					}
				}
				boolean sau = false;
				if (phai.getIndex() >= s.length() - 1) {
					sau = true;
				} else {
					char co = s.charAt(phai.getIndex() + 1);
					if (co == '+' || co == '-') {
						sau = true;
					} else {
						sau = false;
					}
				}
				if (truoc && sau) {
					return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), "0");
				}
				return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), String.valueOf(intOf));
			}
		}
		// Text with none of the four operators comes back unchanged; tinhCap6 calls this only
		// while one is present.
		return s;
	}

	/**
	 * Differentiates the first × or ÷ in s. Each operand's derivative comes from tinhHaveM when
	 * the operand holds an M key, otherwise from tinhHaveN. The rule's text goes under a new N key
	 * that replaces the operand pair. The operands themselves stay as text, so their keys are
	 * still there for the final expansion in tinhCap6.
	 */
	private String getTinhNhanChia_2(String s) {
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char cc = s.charAt(i);
			if (cc == '×') {
				String sl = Utils.addZ(s);
				ModelGet trai = getTrai(sl, i);
				ModelGet phai = getPhai(sl, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				// Product rule: u×v' + v×u'
				String daoHam1 = hang1.contains(Constan.M) ? tinhHaveM(trai.getResult()) : tinhHaveN(trai.getResult());
				String daoHam2 = hang2.contains(Constan.M) ? tinhHaveM(phai.getResult()) : tinhHaveN(phai.getResult());
				// For operands 2 and X this builds 2×(1)+X×(0), since tinhHaveN gives 0 for the
				// constant and 1 for X.
				String daoHam = trai.getResult() + "×(" + daoHam2 + ")+" + phai.getResult() + "×(" + daoHam1 + ")";
				id++;
				listDaoHam.put(Constan.N + id, daoHam);
				return Utils3.changeNhanChia(sl, trai.getIndex(), phai.getIndex(), Constan.N + id);

			} else if (cc == '÷') {
				ModelGet trai = getTrai(s, i);
				ModelGet phai = getPhai(s, i);
				String hang1 = trai.getResult();
				String hang2 = phai.getResult();

				// Quotient rule: (v×u' - u×v') / v^2
				String daoHam1 = hang1.contains(Constan.M) ? tinhHaveM(trai.getResult()) : tinhHaveN(trai.getResult());
				String daoHam2 = hang2.contains(Constan.M) ? tinhHaveM(phai.getResult()) : tinhHaveN(phai.getResult());
				// For X÷2 the stored text is FRAC_L 2×(1)-X×(0) CACH (2) MU_L 2 MU_R FRAC_R.
				String daoHam = Constan.FRAC_L + phai.getResult() + "×(" + daoHam1 + ")-" + trai.getResult() + "×(" + daoHam2 + ")" + Constan.CACH + "(" + phai.getResult() + ")" + Constan.MU_L + "2" + Constan.MU_R + Constan.FRAC_R;
				id++;
				listDaoHam.put(Constan.N + id, daoHam);
				return Utils3.changeNhanChia(s, trai.getIndex(), phai.getIndex(), Constan.N + id);
			}
		}
		return s;
	}

	/**
	 * Expands one M key and runs getTinhNhanChia_2 on the result, which returns an N key whose
	 * text is that pair's derivative. Nested operands such as M2 standing for M1×X recurse the
	 * same way.
	 */
	private String tinhHaveM(String s) {
		s = replaceM(s);
		s = getTinhNhanChia_2(s);
		return s;
	}

	/**
	 * Gives the derivative text of one operand. N keys are expanded to their stored text first.
	 * Constant text gives 0 and the bare X gives 1; other text gets a rule chosen from its shape,
	 * and text matching no rule is returned as it is.
	 */
	private String tinhHaveN(String s) {
		while (s.contains(Constan.N)) {
			s = replaceN(s);
		}
		if (!s.contains("X") && !s.contains(Constan.N)) {
			return "0";
		}
		if (s.equals("X")) {
			return "1";
		}
		// A whole power, such as (X+1) or sin X) raised to a number, is checked first, so that its
		// base's leading token does not pick the rule. These startsWith tests run in order, so a
		// token that is a prefix of another must be tested after it.
		if (s.endsWith(Constan.MU_R)) {
			return tinhMu_2(s);
		} else if (s.startsWith(Constan.FRAC_L)) {
			return tinhPhanSo2(s);
		} else if (s.startsWith(Constan.CANN_L)) {
			return tinhCanN2(s);
		} else if (s.startsWith(Constan.LOGN_L)) {
			return tinhLogN_2(s);
		} else if (s.startsWith(Constan.LOG)) {
			return tinhLog10_2(s);
		} else if (s.startsWith(Constan.LN)) {
			return tinhLn_2(s);
		} else if (s.startsWith(Constan.SIN)) {
			return tinhSin_2(s);
		} else if (s.startsWith(Constan.COS)) {
			return tinhCos_2(s);
		} else if (s.startsWith(Constan.TAN)) {
			return tinhTan_2(s);
		} else if (s.startsWith("(")) {
			return tinhNgoacNew2(s);
		} else if (s.startsWith(Constan.CAN2_L)) {
			return tinhCan2_2(s);
		} else if (s.contains(Constan.MU_L)) {
			return tinhMu_2(s);
		} else if (s.contains(Constan.EMU_L)) {
			return tinhEmu_2(s);
		}
		return s;
	}

	/**
	 * Expands the first N key only. The key length comes from getChiSoNM, so the key ending in 12
	 * is not read as the one ending in 1.
	 */
	private String replaceN(String s) {
		int index = s.indexOf(Constan.N);
		if (index >= 0) {
			String key = getChiSoNM(s, index);
			s = s.substring(0, index) + listDaoHam.get(key) + s.substring(index + key.length());
		}
		return s;
	}

	/**
	 * Same as replaceN for the first M key.
	 */
	private String replaceM(String s) {
		int index = s.indexOf(Constan.M);
		if (index >= 0) {
			String key = getChiSoNM(s, index);
			s = s.substring(0, index) + listDaoHam.get(key) + s.substring(index + key.length());
		}
		return s;
	}

	/**
	 * The key is the character at index followed by every next character that UtilsNew.isNumber
	 * accepts. For N12×X at index 0 it returns N12.
	 */
	private String getChiSoNM(String s, int index) {
		int length = s.length();
		for (int i = index + 1; i < length; i++) {
			char cc = s.charAt(i);
			if (!UtilsNew.isNumber(cc)) {
				return s.substring(index, i);
			}
		}
		return s.substring(index);
	}

	/**
	 * For X in the second part, the result is the inner derivative over (coso)× a CANN_L group
	 * with the same first part, whose second part is the old one raised to coso minus 1.
	 * Utils.getDouble makes that exponent a double, so coso 3 gives 2.0. The literal group text is
	 * swapped with String.replace. X in coso throws.
	 */
	private String tinhCanN2(String s) {
		int start = s.indexOf(Constan.CANN_L_CH);
		HeSo heSo = Utils4.getCanN(s, start + 1);
		String coso = heSo.getHeso1();
		String canS = heSo.getHeso2();
		int end = coso.length() + start + canS.length() + 3;
		if (end > s.length()) {
			end = s.length();
		}

		if (coso.contains("X")) {
			throw new IllegalStateException("Can't slove");
		} else if (canS.contains("X")) {
			canS = tinhDaoHam(canS);
			canS = Constan.FRAC_L + canS + Constan.CACH + "(" + coso + ")" + "×" + Constan.CANN_L + coso + Constan.CACH + "(" + heSo.getHeso2() + ")" + Constan.MU_L + (Utils.getDouble(coso) - 1) + Constan.MU_R + Constan.CANN_R + Constan.FRAC_R;
			return s.replace(Constan.CANN_L + coso + Constan.CACH + heSo.getHeso2() + Constan.CANN_R, canS);
		} else {
			double heso2Double = Utils.getDouble(Utils.tinh(canS));
			double heso1Double = Utils.getDouble(Utils.tinh(coso));
			if (heso2Double > 1000000000f || heso1Double > 1000000000f) {
				throw new IllegalStateException("can too big");
			} else {
				return Utils3.changeValues(s, start, end, Utils.CalculCan(heso2Double, heso1Double));
			}
		}
	}

	/**
	 * Quotient rule for a FRAC_L form: ((sM)×(sT'))-((sT)×(sM')) over (sM) squared. Both
	 * derivatives come from recursive tinhDaoHam calls, and a constant part yields 0 from
	 * tinhCap6.
	 */
	private String tinhPhanSo2(String s) {
		int start = s.indexOf(Constan.FRAC_L_CH);
		String[] pS = Utils4.getFrac(s, start + 1);
		String sT = pS[0];
		String sM = pS[1];
		int end = sT.length() + start + sM.length() + 3;

		if (end > s.length()) {
			end = s.length();
		}

		return Utils3.changeValues(s, start, end, Constan.FRAC_L + "((" + sM + ")" + "×" + "(" + tinhDaoHam(sT) + "))-((" + sT + ")×(" + tinhDaoHam(sM) + "))" + Constan.CACH + "(" + sM + ")" + Constan.MU_L + "2" + Constan.MU_R + Constan.FRAC_R);
	}

	/**
	 * For X or an N key in logN, the result is its derivative over (logN)×(Utils.calculLn of
	 * coso), with that logarithm inserted as a Double. logN is reassigned first, so the original
	 * argument is read again from heSo. X in coso throws.
	 */
	private String tinhLogN_2(String s) {
		int index = s.indexOf(Constan.LOGN_L_CH);
		HeSo heSo = Utils4.getLogN(s, index + 1);
		String coso = heSo.getHeso1();
		String logN = heSo.getHeso2();
		if (coso.contains("X")) {
			throw new IllegalStateException("Log co so X");
		} else {
			int end = coso.length() + index + logN.length() + 3;
			if (end > s.length()) {
				end = s.length();
			}

			if (logN.contains("X") || logN.contains(Constan.N)) {
				logN = tinhDaoHam(logN);
				Double lnX = Utils.calculLn(Utils.tinh(coso));
				return Utils3.changeValues(s, index, end, Constan.FRAC_L + logN + Constan.CACH + "(" + heSo.getHeso2() + ")" + "×" + "(" + lnX + ")" + Constan.FRAC_R);
			} else {
				return Utils3.changeValues(s, index, end, Utils.calculLog(logN, coso));
			}
		}
	}

	/**
	 * For an argument u with X or an N key, the result is u' over (u)×(Utils.calculLn("10")). Here
	 * end is simply the argument length plus 2 after start.
	 */
	private String tinhLog10_2(String s) {
		int index = s.indexOf(Constan.LOG);
		String sin = Utils.getSin(s, index + 1);
		int end = sin.length() + index + 2;
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			String daoHam = tinhDaoHam(sin);
			Double lnX = Utils.calculLn("10");
			return Utils3.changeValues(s, index, end, Constan.FRAC_L + daoHam + Constan.CACH + "(" + sin + ")" + "×" + "(" + lnX + ")" + Constan.FRAC_R);
		} else {
			return Utils3.changeValues(s, index, end, Utils.calculLog(Utils.tinh(sin), "10"));
		}
	}

	/**
	 * The inner derivative goes over the bare argument text, without brackets around it.
	 */
	private String tinhLn_2(String s) {
		int index = s.indexOf(Constan.LN);
		String sin = Utils.getSin(s, index + 1);
		int end = sin.length() + index + 2;
		if (end > s.length()) {
			end = s.length();
		}

		if (sin.contains("X") || sin.contains(Constan.N)) {
			String daoHam = tinhDaoHam(sin);
			return Utils3.changeValues(s, index, end, Constan.FRAC_L + daoHam + Constan.CACH + sin + Constan.FRAC_R);
		} else {
			return Utils3.changeValues(s, index, end, Utils.calculLn(Utils.tinh(sin)));
		}
	}

	/**
	 * Chain rule: the span becomes (u')×COS u), with u' from a recursive tinhDaoHam call.
	 */
	private String tinhSin_2(String s) {
		int start = s.indexOf(Constan.SIN);
		String sin = Utils.getSin(s, start + 1);
		int end = sin.length() + start + 2;
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			return Utils3.changeValues(s, start, end, "(" + tinhDaoHam(sin) + ")" + "×" + Constan.COS + sin + ")");
		} else {
			return Utils3.changeValues(s, start, end, Utils.CalculSin(Utils.tinh(sin)));
		}
	}

	/**
	 * Chain rule with a leading minus: -(u')×SIN u).
	 */
	private String tinhCos_2(String s) {
		int start = s.indexOf(Constan.COS);
		String sin = Utils.getSin(s, start + 1);
		int end = sin.length() + start + 2;
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			return Utils3.changeValues(s, start, end, "-(" + tinhDaoHam(sin) + ")" + "×" + Constan.SIN + sin + ")");
		} else {
			return Utils3.changeValues(s, start, end, Utils.calculCos(Utils.tinh(sin)));
		}
	}

	/**
	 * Builds FRAC_L u' CACH (COS u)) squared. The first ) closes COS u and the second closes the
	 * opening bracket.
	 */
	private String tinhTan_2(String s) {
		int start = s.indexOf(Constan.TAN);
		String sin = Utils.getSin(s, start + 1);
		int end = sin.length() + start + 2;
		if (end > s.length()) {
			end = s.length();
		}
		if (sin.contains("X") || sin.contains(Constan.N)) {
			s = Utils3.changeValues(s, start, end, Constan.FRAC_L + tinhDaoHam(sin) + Constan.CACH + "(" + Constan.COS + sin + "))" + Constan.MU_L + "2" + Constan.MU_R + Constan.FRAC_R);
		} else {
			return Utils3.changeValues(s, start, end, Utils.calculTan(Utils.tinh(sin)));
		}
		return s;
	}

	/**
	 * end, from Utils4.getValuesNgoacTronTien, is used as the closing bracket's position, so end+1
	 * covers it too. A group with X becomes (u') of its content. A constant group is evaluated,
	 * and end+1 is used only while end lies inside the text.
	 */
	private String tinhNgoacNew2(String s) {
		int start = s.indexOf("(");
		int end = Utils4.getValuesNgoacTronTien(start + 1, s);
		String ngoac = s.substring(start + 1, end);
		if (ngoac.contains("X") || ngoac.contains(Constan.N)) {
			ngoac = tinhDaoHam(ngoac);
			s = Utils3.changeValues(s, start, end + 1, "(" + ngoac + ")");
		} else {
			s = Utils3.changeValues(s, start, end < s.length() ? end + 1 : end, Utils.tinh(ngoac));
		}
		return s;
	}

	/**
	 * For an argument with X or an N key, u' goes over 2×CAN2_L u CAN2_R.
	 */
	private String tinhCan2_2(String s) {
		int start = s.indexOf(Constan.CAN2_L);
		String canS = Utils4.getCan2(s, start + 1);
		int end = canS.length() + start + 2;
		if (end > s.length()) {
			end = s.length();
		}
		if (canS.contains("X") || canS.contains(Constan.N)) {
			String daoHam = tinhDaoHam(canS);
			return Utils3.changeValues(s, start, end, Constan.FRAC_L + daoHam + Constan.CACH + "2×" + Constan.CAN2_L + canS + Constan.CAN2_R + Constan.FRAC_R);
		} else {
			return Utils3.changeValues(s, start, end, Utils.CalculCan(Utils.tinh(canS), "2"));
		}
	}

	/**
	 * When the text ends with MU_R, the last MU_L is used so that the trailing power is handled;
	 * otherwise the first one is used. For a base u with X and exponent n the result is
	 * (n)×(u')×(u) raised to n-1, where Utils.getDouble(n) - 1 gives 2.0 for 3. X in the exponent
	 * throws.
	 */
	private String tinhMu_2(String s) {
		int start = s.endsWith(Constan.MU_R) ? s.lastIndexOf(Constan.MU_L) : s.indexOf(Constan.MU_L);
		HeSo heSo = Utils4.getMu(s, start);
		int shift = s.indexOf(heSo.getHeso1() + Constan.MU_L + heSo.getHeso2() + Constan.MU_R);
		String heso1 = heSo.getHeso1();
		String heso2 = heSo.getHeso2();
		if (heso2.contains("X")) {
			throw new IllegalStateException("Chua X o tren mu");
		} else {
			int end = start + heSo.getHeso2().length() + 2;
			if (heso1.contains("X")) {
				return Utils3.changeValues(s, shift, end, "(" + heso2 + ")×(" + tinhDaoHam(heso1) + ")×(" + heso1 + ")" + Constan.MU_L + (Utils.getDouble(heso2) - 1) + Constan.MU_R);
			} else {
				HeSo tinhValues = Utils.tinh(heSo);
				BigDecimal value5 = null;
				if (heSo.getHeso2().equals(" ") || heSo.getHeso2().length() < 1) {
					value5 = new BigDecimal(heSo.getHeso1());
				} else {
					value5 = Utils.calculMu(tinhValues.getHeso1(), tinhValues.getHeso2());
				}
				return Utils3.changeValues(s, shift, end, value5.toString());
			}
		}
	}

	/**
	 * When the argument holds X, (u') is placed before the unchanged EMU_L u EMU_R group.
	 * Otherwise Utils.calculEmu's value replaces it.
	 */
	private String tinhEmu_2(String s) {
		int start = s.indexOf(Constan.EMU_L_CH);
		String sEmu = Utils4.getEmu(s, start + 1);
		int end = sEmu.length() + 2 + start;
		if (end > s.length()) {
			end = s.length();
		}
		if (sEmu.contains("X")) {
			return Utils3.changeValues(s, start, end, "(" + tinhDaoHam(sEmu) + ")" + Constan.EMU_L + sEmu + Constan.EMU_R);
		} else
			return Utils3.changeValues(s, start, end, Utils.calculEmu(Utils.tinh(sEmu)).toString());
	}

}
