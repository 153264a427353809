/*
 * Maps the current theme, read from Utils.getMode on every call, to the drawable or color the UI
 * should use. Nothing is cached, so a theme change shows up on the next call. bgManHinh, bgEdt and
 * bgMain return the R.drawable constant as it stands. The other methods pass an R.color value to
 * Resources.getColor through MainAppliction's context and return the resolved color int, so the
 * two kinds of result are not interchangeable. The default branch covers any MODE value not
 * listed, and ofDauDraw and ofDau ignore the theme entirely.
 */
package com.dorvanex.caculator.theme;

import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.enum_app.MODE;

public class GetColor {
	/*
	 * Man hinh
	 */
	public static int bgManHinh(){
		// THEME1 to THEME9 each have their own bg_manhinh drawable. THEME10 reuses
		// bg_manhinh_theme4, and any other value falls back to bg_manhinh_theme1.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return R.drawable.bg_manhinh_theme1;		
		case THEME2:return R.drawable.bg_manhinh_theme2;		
		case THEME3:return R.drawable.bg_manhinh_theme3;		
		case THEME4:return R.drawable.bg_manhinh_theme4;		
		case THEME5:return R.drawable.bg_manhinh_theme5;		
		case THEME6:return R.drawable.bg_manhinh_theme6;		
		case THEME7:return R.drawable.bg_manhinh_theme7;		
		case THEME8:return R.drawable.bg_manhinh_theme8;		
		case THEME9:return R.drawable.bg_manhinh_theme9;		
		case THEME10:return R.drawable.bg_manhinh_theme4;
		default:return R.drawable.bg_manhinh_theme1;
		}
	}
	
	/**
	 * Follows the same mapping as bgManHinh: THEME10 takes color_manhinh_theme4 and the default
	 * takes color_manhinh_theme1, so each background and its color stay paired per theme.
	 */
	public static int colorManhinh(){
		MODE mode = Utils.getMode();
		switch (mode) {
		// Each branch fetches the context and resources again, so MainAppliction's instance must
		// be set up before any color method runs.
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme1);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme2);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme3);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme4);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme5);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme6);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme7);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme8);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme9);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme4);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.color_manhinh_theme1);
		}
	}
	
	/**
	 * Picks between only two colors. pt_selection is used for THEME1, THEME2, THEME3, THEME7 and
	 * THEME9; pt_selection_light is used for THEME4, THEME5, THEME6, THEME8, THEME10 and the
	 * default.
	 */
	public static int selectionPt(){
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.pt_selection_light);
		}
	}
	
	/*
	 * Number
	 */
	
	public static int ofText(){
		// White for THEME1 to THEME3, THEME5 to THEME7 and the default. THEME4 gives green, THEME8
		// and THEME9 give black, and THEME10 gives xanh_nhat.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.green);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.xanh_nhat);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);
		}
	}
	
	/*
	 * Button text arg 1
	 */
	
	public static int ofTextNutTren(){
		// White for most themes and the default. The exceptions are THEME2 (black), THEME4 (green)
		// and THEME10 (xanh_nhat).
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.green);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.xanh_nhat);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);
		}
	}
	
	/*
	 * Button text arg 2
	 */
	
	public static int ofTextNutDuoi(){
		// Matches ofTextNutTren in every case except THEME9, which gives black here and white
		// there. A change meant for both methods has to be made in both.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.green);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.xanh_nhat);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);
		}
	}
	
	/*
	 * Dau trong draw
	 */
	public static int ofDauDraw(){
		// Returns the oringer color whatever the theme, without reading the mode. ofDau resolves
		// the same color on its own, so changing one does not change the other.
		return MainAppliction.getInstance().getContext().getResources().getColor(R.color.oringer);		
	}
	
	/*
	 * Dau trong calc
	 */
	public static int ofDau(){
		// Same color as ofDauDraw, resolved separately.
		return MainAppliction.getInstance().getContext().getResources().getColor(R.color.oringer);		
	}
	
	/*
	 * Hidden text color
	 */
	
	public static int hideText(){
		// white_4d for every listed theme except THEME8 and THEME9, which take black_4d. The
		// default also takes black_4d, unlike most listed themes.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black_4d);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black_4d);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white_4d);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black_4d);
		}
	}
	
	/*
	 * of text man hinh
	 */
	
	public static int ofTextManHinh(){
		// THEME1 alone uses text_color. THEME2, THEME3 and THEME9 give black, THEME4 gives green,
		// THEME5 to THEME8 and the default give white, and THEME10 gives xanh_nhat. The result
		// differs from ofText for THEME1, THEME2, THEME3 and THEME8.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.text_color);		
		case THEME2:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME3:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME4:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.green);		
		case THEME5:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME6:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME7:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME8:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);		
		case THEME9:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.black);		
		case THEME10:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.xanh_nhat);		
		default:return MainAppliction.getInstance().getContext().getResources().getColor(R.color.white);
		}
	}
	
	/*
	 * color Edittext
	 */
	
	public static int bgEdt(){
		// Returns bg_edt_trang_mo for every listed theme except THEME8 and THEME9, which return
		// bg_edt_xam, as the default does. The same two themes switch to black_4d in hideText.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return R.drawable.bg_edt_trang_mo;		
		case THEME2:return R.drawable.bg_edt_trang_mo;		
		case THEME3:return R.drawable.bg_edt_trang_mo;		
		case THEME4:return R.drawable.bg_edt_trang_mo;		
		case THEME5:return R.drawable.bg_edt_trang_mo;		
		case THEME6:return R.drawable.bg_edt_trang_mo;		
		case THEME7:return R.drawable.bg_edt_trang_mo;		
		case THEME8:return R.drawable.bg_edt_xam;		
		case THEME9:return R.drawable.bg_edt_xam;		
		case THEME10:return R.drawable.bg_edt_trang_mo;		
		default:return R.drawable.bg_edt_xam;
		}
	}
	
	/*
	 * Mau backgroun chinh
	 */
	public static int bgMain(){
		// THEME2 shares bg_main_theme1 with THEME1, and THEME10 shares bg_main_theme4. This
		// differs from bgManHinh, where THEME2 has its own drawable. The default returns
		// bg_main_theme1.
		MODE mode = Utils.getMode();
		switch (mode) {
		case THEME1:return R.drawable.bg_main_theme1;		
		case THEME2:return R.drawable.bg_main_theme1;		
		case THEME3:return R.drawable.bg_main_theme3;		
		case THEME4:return R.drawable.bg_main_theme4;		
		case THEME5:return R.drawable.bg_main_theme5;		
		case THEME6:return R.drawable.bg_main_theme6;		
		case THEME7:return R.drawable.bg_main_theme7;		
		case THEME8:return R.drawable.bg_main_theme8;		
		case THEME9:return R.drawable.bg_main_theme9;		
		case THEME10:return R.drawable.bg_main_theme4;		
		default:return R.drawable.bg_main_theme1;
		}
	}
}
