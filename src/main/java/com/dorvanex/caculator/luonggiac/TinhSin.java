/*
 * Computes sine in degrees or radians, depending on the MainAppliction isDeg flag. Degree input is
 * reduced with % 360 and checked against fixed values at the listed multiples of 30 and 45. For
 * example, 510 % 360 = 150 returns 1/2. Other angles use Math.sin after conversion to radians. In
 * radian mode, an exact multiple of π returns exactly 0.
 */
package com.dorvanex.caculator.luonggiac;

import com.dorvanex.caculator.MainAppliction;

public class TinhSin {

    public static double Sin(double x) {
        if(MainAppliction.getInstance().isDeg) {
            // A negative remainder, such as -90 from -90, matches no case and is computed by
            // Math.sin.
            double hsX = x % 360;
            if (hsX == 0) {
                return 0;
            } else if (hsX == 30) {
                return (double) 1 / 2;
            } else if (hsX == 45) {
                return 0.7071067811865475;
            } else if (hsX == 60) {
                return Math.sqrt(3) / 2;
            } else if (hsX == 90) {
                return 1;
            } else if (hsX == 120) {
                return Math.sqrt(3) / 2;
            } else if (hsX == 135) {
                return 0.7071067811865475;
            } else if (hsX == 150) {
                return (double) 1 / 2;
            } else if (hsX == 180) {
                return 0;
            } else if (hsX == 210) {
                return (double) -1 / 2;
            } else if (hsX == 225) {
                return -0.7071067811865475;
            } else if (hsX == 240) {
                return (double) -Math.sqrt(3) / 2;
            } else if (hsX == 270) {
                return -1;
            } else if (hsX == 300) {
                return (double) -Math.sqrt(3) / 2;
            } else if (hsX == 315) {
                return -0.7071067811865475;
            } else if (hsX == 330) {
                return (double) -1 / 2;
            } else {
                return Math.sin(Math.toRadians(x));
            }
        }else{
            // For example, x = Math.PI returns 0 here, while Math.sin would give about 1.2e-16; x
            // = 0 also takes this branch.
            if (x % Math.PI == 0){
                return 0;
            }
            return Math.sin(x);
        }
    }
}
