/*
 * Symbol table for a calculator expression: each operator, function or bracket token gets one
 * Unicode code point, and most tokens are exposed both as a String and as a char holding the same
 * value. The String forms suit concatenation and contains or indexOf checks on an expression
 * string. The final char forms are compile-time constants, so they can be case labels in a switch
 * over single characters. All code points declared here are distinct, so one character is enough
 * to tell any token apart from the rest.
 */
package com.dorvanex.caculator;

/**
 * Các hang sỗ
 */
public class Constan {

    /**
     * The String fields are static but not final, so they are not compile-time constants and
     * cannot be case labels; whenever a code point changes here, its _CH twin must change to the
     * same value or String and char lookups will disagree.
     */
    public static String LON = "\u2a96";
    public static final char LON_CH = '\u2a96';
    public static String NHO = "\u2a95";
    public static final char NHO_CH = '\u2a95';
    /**
     * LON_BANG, NHO_BANG, PREANS and PI are the only tokens with a String form and no char twin,
     * so a char switch cannot match them by a named constant.
     */
    public static String LON_BANG = "\u2a9a";
    public static String NHO_BANG = "\u2a99";
    public static String ANS = "\u21DE";
    public static final char ANS_CH = '\u21DE';
    public static String PREANS = "\u2295";
    /**
     * A to F sit on consecutive code points, so for example F_CH - A_CH is 5.
     */
    public static String A = "\u21c7";
    public static String B = "\u21c8";
    public static String C = "\u21c9";
    public static String D = "\u21ca";
    public static String E = "\u21cb";
    public static String F = "\u21cc";
    public static String M = "\u2294";
    public static String N = "\u29eb";
    /**
     * FRAC_L, FRAC_R and CACH are plain ASCII characters, while every other token here lies
     * outside the ASCII range.
     */
    public static String FRAC_L = "<";
    public static String FRAC_R = ">";
    public static String PI = "\u03c0";
    public static String CACH = "_";
    public static String ABS = "\u2758";
    public static String ABS_LEFT = "\u2923";
    public static String ABS_RIGHT = "\u2924";
    public static String AND = "\u2a00";

    public static final char A_CH = '\u21c7';
    public static final char B_CH = '\u21c8';
    public static final char C_CH = '\u21c9';
    public static final char D_CH = '\u21ca';
    public static final char E_CH = '\u21cb';
    public static final char F_CH = '\u21cc';
    public static final char M_CH = '\u2294';
    public static final char N_CH = '\u29eb';
    public static final char FRAC_L_CH = '<';
    public static final char FRAC_R_CH = '>';
    public static final char CACH_CH = '_';
    public static final char ABS_CH = '\u2758';
    public static final char ABS_LEFT_CH = '\u2923';
    public static final char ABS_RIGHT_CH = '\u2924';
    public static final char AND_CH = '\u2a00';

    /**
     * OR, XOR and NOT take three consecutive code points but are declared out of value order, so a
     * value cannot be inferred from its declaration position.
     */
    public static String OR = "\u22C0";
    public static final char OR_CH = '\u22C0';
    public static String NOT = "\u22C2";
    public static final char NOT_CH = '\u22C2';
    public static String XOR = "\u22C1";
    public static final char XOR_CH = '\u22C1';
    public static String XNOR = "\u2a02";
    public static final char XNOR_CH = '\u2a02';

    public static String LOG = "\u21e5";
    public static final char LOG_CH = '\u21e5';
    public static String LN = "\u21e6";
    public static final char LN_CH = '\u21e6';
    public static String AM = "\u29ba";
    public static final char AM_CH = '\u29ba';
    public static String RAD = "\u29bd";
    public static final char RAD_CH = '\u29bd';
    public static String GRAD = "\u29bc";
    public static final char GRAD_CH = '\u29bc';
    public static String DO = "\u2298";
    public static final char DO_CH = '\u2298';
    public static String EXP = "\u29c2";
    public static final char EXP_CH = '\u29c2';
    public static String RAN = "\u21ed";
    public static final char RAN_CH = '\u21ed';
    public static String COS = "\u21e1";
    public static final char COS_CH = '\u21e1';
    public static String TAN = "\u21e3";
    public static final char TAN_CH = '\u21e3';
    public static String E_LAMA = "\u212f";
    public static final char E_LAMA_CH = '\u212f';
    public static String COS_TRU = "\u21e2";
    public static final char COS_TRU_CH = '\u21e2';

    public static String INT = "\u21ef";
    public static final char INT_CH = '\u21ef';
    public static String INTG = "\u21f0";
    public static final char INTG_CH = '\u21f0';
    public static String SUM_R = "\u2aab";
    public static final char SUM_R_CH = '\u2aab';
    public static String SUM_L = "\u2aaa";
    public static final char SUM_L_CH = '\u2aaa';
    public static String TAN_TRU = "\u21e4";
    public static final char TAN_TRU_CH = '\u21e4';
    public static String SIN = "\u21DF";
    public static final char SIN_CH = '\u21DF';
    public static String SIN_TRU = "\u21e0";
    public static final char SIN_TRU_CH = '\u21e0';
    public static String GCD = "\u2acf";
    public static final char GCD_CH = '\u2acf';
    public static String LCM = "\u2ad0";
    public static final char LCM_CH = '\u2ad0';
    public static String RANINT = "\u21ee";
    public static final char RANINT_CH = '\u21ee';
    public static String SINH = "\u21A1";
    public static final char SINH_CH = '\u21A1';
    public static String SINH_TRU = "\u21a4";
    public static final char SINH_TRU_CH = '\u21a4';
    public static String COSH = "\u21a2";
    public static final char COSH_CH = '\u21a2';
    public static String COSH_TRU = "\u21a5";
    public static final char COSH_TRU_CH = '\u21a5';
    public static String TANH = "\u21a3";
    public static final char TANH_CH = '\u21a3';
    public static String RND = "\u21eb";
    public static final char RND_CH = '\u21eb';
    public static String TANH_TRU = "\u21a6";
    public static final char TANH_TRU_CH = '\u21a6';

    /**
     * LOGN_L and LOGN_R come from separate ranges, unlike the left and right pairs below, which
     * sit on adjacent code points with the left one lower.
     */
    public static String LOGN_L = "\u21e8";
    public static final char LOGN_L_CH = '\u21e8';
    public static String LOGN_R = "\u2aae";
    public static final char LOGN_R_CH = '\u2aae';
    public static String PRODUCT_L = "\u2aac";
    public static final char PRODUCT_L_CH = '\u2aac';
    public static String PRODUCT_R = "\u2aad";
    public static final char PRODUCT_R_CH = '\u2aad';
    public static String MU_L = "\u2ab5";
    public static final char MU_L_CH = '\u2ab5';
    public static String MU_R = "\u2ab6";
    public static final char MU_R_CH = '\u2ab6';
    public static String EMU_L = "\u2ab7";
    public static final char EMU_L_CH = '\u2ab7';
    public static String EMU_R = "\u2ab8";
    public static final char EMU_R_CH = '\u2ab8';
    public static String CAN2_L = "\u2ab1";
    public static final char CAN2_L_CH = '\u2ab1';
    public static String CAN2_R = "\u2ab2";
    public static final char CAN2_R_CH = '\u2ab2';
    public static String CANN_L = "\u2ab3";
    public static final char CANN_L_CH = '\u2ab3';
    public static String CANN_R = "\u2ab4";
    public static final char CANN_R_CH = '\u2ab4';
    public static String HS_HSO_LEFT = "\u2abb";
    public static final char HS_HSO_LEFT_CH = '\u2abb';
    public static String HS_HSO_RIGHT = "\u2abc";
    public static final char HS_HSO_RIGHT_CH = '\u2abc';
    public static String REC = "\u2950";
    public static final char REC_CH = '\u2950';
    public static String POL = "\u294e";
    public static final char POL_CH = '\u294e';
    /**
     * CHIA_R has no matching left token among these constants.
     */
    public static String CHIA_R = "\u22c7";
    public static final char CHIA_R_CH = '\u22c7';
}
