/*
 * Computes tangent in degrees or radians, depending on the MainAppliction isDeg flag. Degree input
 * is reduced modulo 180, the period of tangent, so 225 becomes 45 and returns 1.0. Unlisted angles
 * use Math.tan of the radian value. In radian mode, an exact multiple of π returns 0.
 */
package com.dorvanex.caculator.luonggiac;

import com.dorvanex.caculator.MainAppliction;

public class TinhTan {
    public static double Tan(double x){
        if(MainAppliction.getInstance().isDeg) {
            double hsX = x % 180;
            if (hsX == 0) {
                return 0;
            } else if (hsX == 30) {
                return 0.5773502691896257;
            } else if (hsX == 45) {
                return 1.0;
            } else if (hsX == 60) {
                return 1.73205080756887;
            } else if (hsX == 90) {
                // An angle congruent to 90 mod 180, such as 270, throws instead of returning a
                // value, so callers must catch IllegalStateException.
                throw new IllegalStateException("tan = 90");
            } else if (hsX == 120) {
                return -1.73205080756887;
            } else if (hsX == 135) {
                return -1;
            } else if (hsX == 150) {
                return -0.5773502691896257;
            } else if (hsX == 180) {
                return 0;
            } else {
                return Math.tan(Math.toRadians(x));
            }
        }else{
            if (x % Math.PI ==0){
                return 0;
            }else{
                return Math.tan(x);
            }
        }
    }
}
