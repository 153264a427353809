/*
 * Parses a calculator expression string in which structured items (roots, logarithms, sums,
 * products, fractions, mixed numbers, powers) are wrapped in paired marker characters from
 * Constan. The helpers find where a marked group or parenthesis ends, either forward or backward,
 * while tracking nesting depth. Extractors such as getCanN and getFrac use these helpers to cut
 * out a group's contents and split its parts with splitValue. The class also holds static sizing
 * and sound/vibration settings, filled from resources and PreferenApp, and loads JSON text from
 * assets.
 */
package com.dorvanex.caculator;

import static com.dorvanex.caculator.Constan.CACH_CH;
import static com.dorvanex.caculator.Constan.CAN2_L_CH;
import static com.dorvanex.caculator.Constan.CAN2_R_CH;
import static com.dorvanex.caculator.Constan.CANN_L_CH;
import static com.dorvanex.caculator.Constan.CANN_R_CH;
import static com.dorvanex.caculator.Constan.CHIA_R_CH;
import static com.dorvanex.caculator.Constan.EMU_L_CH;
import static com.dorvanex.caculator.Constan.EMU_R_CH;
import static com.dorvanex.caculator.Constan.FRAC_L_CH;
import static com.dorvanex.caculator.Constan.FRAC_R_CH;
import static com.dorvanex.caculator.Constan.HS_HSO_LEFT_CH;
import static com.dorvanex.caculator.Constan.HS_HSO_RIGHT_CH;
import static com.dorvanex.caculator.Constan.LOGN_L_CH;
import static com.dorvanex.caculator.Constan.LOGN_R_CH;
import static com.dorvanex.caculator.Constan.MU_L_CH;
import static com.dorvanex.caculator.Constan.MU_R_CH;
import static com.dorvanex.caculator.Constan.PRODUCT_L_CH;
import static com.dorvanex.caculator.Constan.PRODUCT_R_CH;
import static com.dorvanex.caculator.Constan.SUM_L_CH;
import static com.dorvanex.caculator.Constan.SUM_R_CH;
import static com.dorvanex.caculator.Utils.addZ;
import static com.dorvanex.caculator.Utils.removeZ;
import static com.dorvanex.caculator.UtilsNew.isCharCap4_5;
import static com.dorvanex.caculator.UtilsNew.isCharLeft;
import static com.dorvanex.caculator.UtilsNew.isCharNgoac;
import static com.dorvanex.caculator.UtilsNew.isCharRight;

import android.content.Context;

import com.dorvanex.caculator.model.HeSo;
import com.dorvanex.caculator.preferen.PreferenApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils4 {
	public static float textSizeMain = 40;
	public static float sizeDrawCan = 10;
	public static float addNgoacTrai4 = 4;
	public static float addNgoacTrai10 = 10;
	
	
	/**
	 * Overwrites the default sizes above with pixel values from dimension resources and reads
	 * biendotextsize from preferences (default 0); until this runs, the initial field values stay
	 * in effect.
	 */
	public static void mesurDraw(Context context){
		textSizeMain = context.getResources().getDimensionPixelSize(R.dimen.size_text_ketqua);
		sizeDrawCan = context.getResources().getDimensionPixelSize(R.dimen.draw_sizedrawcan);
		addNgoacTrai4 = context.getResources().getDimensionPixelSize(R.dimen.draw_add_ngoactrai_4);
		addNgoacTrai10 = context.getResources().getDimensionPixelSize(R.dimen.draw_add_ngoactrai_10);
		paddingNum = context.getResources().getDimensionPixelSize(R.dimen.draw_padding_num);
		biendotextsize = PreferenApp.getInstance().getInteger("biendotextsize", 0);
	}

	public static float doGiam = 0.7f;
	public static float soundVolum = 0.05f;

	public static int vibrate = 30;
	
	public static float  paddingNum = 2;
	public static int biendotextsize=0;
	


	/**
	 * Takes a percentage, so 50 becomes 0.5, and persists the scaled value under "soundvl".
	 */
	public static void setSoundVl(float vl) {
		soundVolum = vl/100;
		PreferenApp.getInstance().putValue("soundvl", soundVolum);
	}
	
	public static void setVibrate(int checkVibrate) {
		vibrate = checkVibrate;
		PreferenApp.getInstance().putValue("vibrate", vibrate);
	}
	
	////////tach xau
	public static String[] splitValue(String s) {
		// Holds at most five pieces, and slots that are never filled stay as empty strings, so an
		// empty input yields five empty strings.
		String[] StringcCach ={"", "", "", "", ""};
		int dem = 0;
		int chiso_cach = 0;
		int length = s.length();
		for (int chiso = 0; chiso < length; chiso++) {
			char kt = s.charAt(chiso);
			if (kt == CACH_CH) {
				StringcCach[chiso_cach] = s.substring(dem, chiso);
				chiso_cach++;
				dem = chiso + 1;
			}else if(isCharLeft(kt)){
				// Jumps to the matching right marker so that separators inside a nested group do
				// not split the value; if there is no match, getEndLToR returns the index it was
				// given and the scan resumes there.
				chiso = getEndLToR(s, ++chiso);
			}
			// The tail after the last separator is stored once the scan reaches the last
			// character; a trailing separator therefore leaves an empty final piece.
			if(chiso == length -1){
				StringcCach[chiso_cach] = s.substring(dem);
			}
		}
		return StringcCach;
	}
	
	static String[] splitValue2(String s) {
		// Every comma is counted, nested ones included, so the array may be too large; it is
		// trimmed before returning.
		int numcach = countChar(s, ',');
		if (numcach>0) {
			String[] spl = new String[numcach+1];
			int dem = 0;
			int chiso_cach = 0;
			int length = s.length();
			for (int chiso = 0; chiso < length; chiso++) {
				char kt = s.charAt(chiso);
				if (kt == ',') {
					spl[chiso_cach] = s.substring(dem, chiso);
					chiso_cach++;
					dem = chiso + 1;
				}else if(isCharLeft(kt)){
					chiso = getEndLToR(s, ++chiso);
				}else if(isCharNgoac(kt)){
					chiso = getValuesNgoacTronTien(++chiso, s);
					// getValuesNgoacTronTien can stop on a right marker or a separator instead of
					// ')'; stepping back lets the loop's increment land on that character so it is
					// examined.
					if(chiso < s.length() && s.charAt(chiso) != ')'){
						--chiso;
					}
				}
				// Uses >= because a skip can move the index to length, one past the last
				// character.
				if(chiso >= length-1){
					spl[chiso_cach] = s.substring(dem);
				}
			}
			// countChar counts nested commas too; the slots they add are dropped.
			return java.util.Arrays.copyOf(spl, chiso_cach + 1);
		}
		return new String[]{s};
	}
	
	private static int countChar(String s, char charToCount) {
		int f = 0, dem = 0;
		// Each found character is cut off along with everything before it, so "a,b,c" gives 2.
		while ((f = s.indexOf(charToCount)) != -1) {
			s = s.substring(f + 1);
			++dem;
		}
		return dem;
	}
	
	/**
	 * Returns a space instead of throwing when the index is out of range.
	 */
	public static char chatAt(String s, int at){
		char charAt = ' ';
		try {
			charAt = s.charAt(at);
		} catch (Exception e) {
		}
		return charAt;
	}
	/**
	 * Scans forward from chiso and returns the index of the chDown that closes the level open
	 * before chiso. With chUp '[' and chDown ']', "x[y]z]" from 0 gives 5. If there is no match it
	 * returns chiso, so callers' substrings come out empty.
	 */
	public static int getEndCharTien(char chUp, char chDown, String s, int chiso) {
		int length = s.length();
		int dem = 0;
		for (int i = chiso; i < length; i++) {
			char cc = s.charAt(i);
			if (cc == chUp) {
				dem++;
			} else if (cc == chDown) {
				if (dem > 0) {
					dem--;
				} else {
					return i;
				}
			}
		}
		return chiso;
	}
	


	/**
	 * Mirror of getEndCharTien walking left. It returns the index just after the unmatched chUp,
	 * which is where the group's contents start, or chiso if there is none.
	 */
	private static int getEndCharLui(char chUp, char chDown, String s, int chiso) {
		int dem = 0;
		for (int i = chiso; i >= 0; i--) {
			char cc = s.charAt(i);
			if (cc == chDown) {
				dem++;
			} else if (cc == chUp) {
				if (dem > 0) {
					dem--;
				} else {
					return i+1;
				}
			}
		}
		return chiso;
	}
	
	///////can2_5
	public static String getCan2(String s, int st){
		int endTien = getEndCharTien(CAN2_L_CH, CAN2_R_CH, s, st);
		return s.substring(st, endTien);
	}
	
	public static String getEmu(String s, int st){
		int endTien = getEndCharTien(EMU_L_CH, EMU_R_CH, s, st);
		return s.substring(st, endTien);
	}
	
	/**
	 * st is the first index after the opening marker. The contents are split on CACH_CH, and the
	 * first two pieces become the root index and the radicand.
	 */
	public static HeSo getCanN(String s, int st) {
		int endTien = getEndCharTien(CANN_L_CH, CANN_R_CH, s, st);
		String h2 = s.substring(st, endTien);
		String[] split = splitValue(h2);
		String chiSoCan = split[0];
		String underCan = split[1];
		return new HeSo(chiSoCan, underCan);
	}
	
	//////logn
	public static HeSo getLogN(String s, int st) {
		int endTien = getEndCharTien(LOGN_L_CH, LOGN_R_CH, s, st);
		String h2 = s.substring(st, endTien);
		String[] split = splitValue(h2);
		String chiSoCan = split[0];
		String underCan = split[1];
		return new HeSo(chiSoCan, underCan);
	}
	
	public static String[] getSum(String s, int st) {
		int endTien = getEndCharTien(SUM_L_CH, SUM_R_CH, s, st);
		String h2 = s.substring(st, endTien);
		return splitValue(h2);
	}
	
	public static String[] getProduct(String s, int st) {
		int endTien = getEndCharTien(PRODUCT_L_CH, PRODUCT_R_CH, s, st);
		String h2 = s.substring(st, endTien);
		return splitValue(h2);
	}

	///////////////PHAN SO
	public static String[] getFrac(String s, int st) {
		int endTien = getEndCharTien(FRAC_L_CH, FRAC_R_CH, s, st);
		String h2 = s.substring(st, endTien);
		return splitValue(h2);
	}

	public static String[] getHonSo(String s, int st) {
		int endTien = getEndCharTien(HS_HSO_LEFT_CH, HS_HSO_RIGHT_CH, s, st);
		String h2 = s.substring(st, endTien);
		return splitValue(h2);
	}

	// ///////////////MU

	public static HeSo getMu(String s, int st) {
		// st points at the power's opening marker, so the exponent starts one character later.
		int endtien = getEndCharTien(MU_L_CH, MU_R_CH, s, st + 1);
		String strMu = s.substring(st + 1, endtien);
		s = addZ(s);
		String canVo = "";
		if (st > 0) {
			// The base is cut from the string returned by addZ, ending just before st; when st is
			// 0 there is no base and it stays empty.
			canVo = s.substring(getHeSoMu(s, st - 1), st);
		}
		canVo = removeZ(canVo);
		return new HeSo(canVo, strMu);
	}

	/**
	 * Returns where the operand ending at st starts. For a ')' that is the matching opener.
	 * Otherwise it is the index just after the nearest delimiter to the left, e.g. "2+35" with st
	 * 3 gives 2, or 0 if there is none.
	 */
	public static int getHeSoMu(String s, int st) {
		if (s.charAt(st) == ')') {
			return getValuesNgoacTronLui(s, --st);
		}
		while (st >= 0) {
			char cc;
			cc = s.charAt(st);
			if (cc == '+' || cc == '-' || cc == ':' || cc == '\u00f7'
					|| cc == '\u00d7' || cc == ',' || cc == 'P' || cc == 'C'
					|| cc == CHIA_R_CH || cc == CACH_CH
					|| isCharLeft(cc) || isCharNgoac(cc) || isCharRight(cc)
					|| cc == ')') {
				return ++st;
			}
			st--;
		}
		return 0;
	}
	
	

	/**
	 * Returns the start of the left operand before st, bounded by an isCharCap4_5 character. It
	 * throws when st is 0 or when that character sits directly before st, since the operand would
	 * then be empty.
	 */
	static int getTraiCap2(String s, int st) {
		if (st == 0) {
			throw new IllegalStateException("Loi tinh toan Cap2");
		}
		char cc;
		for (int i = st - 1, load = i; i >= 0; i--) {
			cc = s.charAt(i);
			if (isCharCap4_5(cc)) {
				if (i == load) {
					throw new IllegalStateException("Loi tinh toan Cap2");
				}
				return ++i;
			}
			if (cc == FRAC_R_CH) {
				// Lands on the fraction's left marker so the loop's decrement moves past the whole
				// fraction, and separators inside it are ignored.
				i = getEndCharLui(FRAC_L_CH, FRAC_R_CH, s, --i) - 1;
			}else if (cc == HS_HSO_RIGHT_CH) {
				i = getEndCharLui(HS_HSO_LEFT_CH, HS_HSO_RIGHT_CH, s, --i) - 1;
			}
		}
		return 0;
	}
	
	/**
	 * Validation only: walking left and skipping bracketed and marked groups, it returns normally
	 * only if no top-level +, -, separator, comma or opener appears before index 0; otherwise it
	 * throws.
	 */
	static void getChiaR1Trai(String s, int st) {
		while (st >= 0) {
			char cc = s.charAt(st);
			if (cc == ')') {
				st--;
				st = getValuesNgoacTronLui(s, st);
			} else if (isCharRight(cc)) {
				st--;
				st = getEndRToL(s, st);
			} else if (cc != '+' && cc != '-' && cc != CACH_CH
					&& !isCharLeft(cc) && cc != ',' && !isCharNgoac(cc)){
				
			} else {
				if (st == 0) {
					return;
				}
				throw new IllegalStateException("Do khong het ne la bo qua");
			}
			st--;
		}
	}

	/**
	 * Forward counterpart of getChiaR1Trai. A top-level delimiter is accepted only at the last
	 * index.
	 */
	static void getChiaR1Phai(String s, int st) {
		int length = s.length();
		while (st < length) {
			char cc = s.charAt(st);
			if (isCharNgoac(cc)) {
				st = getValuesNgoacTronTien(++st, s);
				if(st < s.length() && s.charAt(st) != ')'){
					--st;
				}
			} else if (isCharLeft(cc)) {
				st = getEndLToR(s, ++st);
			} else if (cc == '+' || cc == '-'|| cc == ',' || cc == CACH_CH
					|| cc == ')' || isCharRight(cc)) {
				if (st == length - 1) {
					return;
				}
				throw new IllegalStateException("Do khong het ne la bo qua");
			}
			st++;
		}
	}
	
	///////////////Ngoac tron
	public static int getValuesNgoacTronTien(int st, String s) {
		int length = s.length();
		int dem = 0;
		while (st < length) {
			char kt = s.charAt(st);
			if (isCharNgoac(kt)) {
				dem++;
			} else if (kt == ')') {
				if (dem > 0) {
					dem--;
				} else {
					return st;
				}
			} else if (isCharLeft(kt)) {
				st = getEndLToR(s, ++st);
			} else if (isCharRight(kt) || kt == CACH_CH) {
				return st;
			}
			st++;
		}
		return length;
	}

	/**
	 * Walks left from st, which is just before a ')', and returns the unmatched opener's index.
	 */
	public static int getValuesNgoacTronLui(String s, int st) {
		int start = st;
		int dem = 0;
		while (st >= 0) {
			char kt = s.charAt(st);
			if (kt == ')') {
				dem++;
			} else if (isCharNgoac(kt)) {
				if (dem > 0) {
					dem--;
				} else {
					return st;
				}
			} else if (isCharRight(kt)) {
				st--;
				st = getEndRToL(s, st);
			}
			st--;
		}
		// no matching bracket: fall back to the start index
		return start;
	}
	
	/**
	 * Returns the index of the unmatched left marker found walking left from st, or st itself if
	 * there is none.
	 */
	public static int getEndRToL(String s, int st) {
		int start = st;
		int dem = 0;
		while (st >= 0) {
			char cc = s.charAt(st);
			if(isCharRight(cc)){
				dem++;
			}else if (isCharLeft(cc)) {
				if (dem > 0) {
					dem--;
				} else {
					return st;
				}
			} 
			st--;
		}
		return start;
	}
	

	/**
	 * Returns the index of the unmatched right marker found walking right from st, or st itself if
	 * there is none.
	 */
	public static int getEndLToR(String s, int st) {
		int start = st;
		int length = s.length();
		int dem = 0;
		while (st < length) {
			char cc = s.charAt(st);
			if (isCharLeft(cc)) {
				dem++;
			} else if (isCharRight(cc)) {
				if (dem > 0) {
					dem--;
				} else {
					return st;
				}
			}
			st++;
		}
		return start;
	}

	/**
	 * s must contain 'P', or indexOf yields -1 and substring throws. For "3+5P2×4", P is at 3, n
	 * is "5" and k is "2".
	 */
	static HeSo getChinhHop(String s) {
		int indexP = s.indexOf("P");
		int st = getTraiCap5(s, indexP);
		int end = getPhaiCap5(s, indexP);
		String n = s.substring(st, indexP);
		String k = s.substring(indexP + 1, end);
		return new HeSo(n,k);
	}

	/**
	 * Same as getChinhHop but split around the first 'C'.
	 */
	static HeSo getToHop(String s) {
		int indexC = s.indexOf("C");
		int st = getTraiCap5(s, indexC);
		int end = getPhaiCap5(s, indexC);
		String n = s.substring(st, indexC);
		String k = s.substring(indexC + 1, end);
		return new HeSo(n, k);
	}

	private static int getTraiCap5(String s, int indexP) {
		char cc;
		for (int i = indexP - 1; i >= 0; i--) {
			cc = s.charAt(i);
			if (cc == '+' || cc == '-' || cc == '\u00f7' || cc == '\u00d7'
					|| cc == CHIA_R_CH || cc == CACH_CH || cc == ',') {
				return ++i;
			}
		}
		return 0;
	}

	private static int getPhaiCap5(String s, int indexP) {
		int length = s.length();
		char cc;
		int end = indexP + 1;// +1 bo qua dau || -
		while (end < length) {
			cc = s.charAt(end);
			if (cc == 'C' || cc == 'P' || cc == '+' || cc == '-' || cc == '\u00f7' || cc == '\u00d7' || cc == CHIA_R_CH) {
				// A '+' or '-' directly after the operator is kept as the sign of k, so "5P-2"
				// gives k "-2".
				if(cc != '+' && cc != '-' || end != indexP + 1) {
					break;
				}
			}
			end++;
		}
		return end;
	}

	/**
	 * Returns the first top-level delimiter at or after st, skipping parenthesised and marked
	 * groups, or length if there is none.
	 */
	public static int getEndTienFixBang(String s, int st){
		int length = s.length();
		while(st < length){
			char cc = s.charAt(st);
			if (isCharNgoac(cc)) {
				st = getValuesNgoacTronTien(++st, s);
				if(st < s.length() && s.charAt(st) != ')'){
					--st;
				}
			} else if (isCharLeft(cc)) {
				st = getEndLToR(s, ++st);
			} else if (cc == '+' || cc == '-' || cc == ':' || cc == '\u00f7'
					|| cc == '\u00d7' || cc == ',' || cc == CHIA_R_CH
					|| cc == CACH_CH || cc == ')' || isCharRight(cc)) {
				return st;
			} 
			st++;
		}
		return length;
	}
	
	/**
	 * Returns the index just after the first top-level delimiter left of st, or 0. A closing ')'
	 * is skipped past its opener, so a whole parenthesised group stays in the operand.
	 */
	public static int getEndLuiFixBang(String s, int st){
		while(st >= 0){
			char cc;
			cc = s.charAt(st);
			if (cc == ')') {
				st--;
				st = getValuesNgoacTronLui(s, st);
			} else if(isCharRight(cc)){
				st--;
				st = getEndRToL(s, st);
			} else if (cc == '+' || cc == '-' || cc == ':' || cc == '\u00f7'
					|| cc == '\u00d7' || cc == ',' || cc == 'P' || cc == 'C'
					|| cc == CHIA_R_CH || cc == CACH_CH
					|| isCharLeft(cc) || isCharNgoac(cc)){
				return ++st;
			}
			st--;
		}
		return 0;
	}
	
	
	
	/**
	 * Collects the "ptpu" string of each object in the array. On a JSONException the items
	 * gathered before the failure are still returned.
	 */
	public static List<String> getListPTPU(String json){
		List<String> listPTPU = new ArrayList<String>();
		try {
			JSONArray jArray = new JSONArray(json);
			for (int j = 0, length = jArray.length(); j < length; j++) {
			    JSONObject json_data = jArray.getJSONObject(j);
			    String ptpu = json_data.getString("ptpu");
			    listPTPU.add(ptpu);
			}
		} catch (JSONException e) {
			Utils.LOG("JSONException: ");
		}
		return listPTPU;
	}
	
	// load json from assets
	public static String loadJSONFromAsset(Context context, String fileAsset) {
	    String json = null;
	    try {
	        InputStream is = context.getAssets().open(fileAsset);
	        // The buffer is sized by available() and filled by a single read call, then decoded as
	        // UTF-8; null is returned on IOException.
	        int size = is.available();
	        byte[] buffer = new byte[size];
	        is.read(buffer);
	        is.close();
	        json = new String(buffer, "UTF-8");
	    } catch (IOException e) {
	        Utils.LOG("read Json from asset error");
	        return null;
	    }
	    return json;

	}
	
	
}
