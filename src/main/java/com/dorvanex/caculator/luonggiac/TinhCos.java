/*
 * Computes cosine in degrees or radians, depending on the global MainAppliction isDeg flag. In
 * degree mode the angle is reduced with % 360. Listed multiples of 30 and 45 then return fixed
 * values, for example 390 % 360 = 30 gives Math.sqrt(3) / 2. Any other angle goes to Math.cos
 * after conversion to radians. In radian mode, exact multiples of π/2 are handled separately so
 * that odd multiples give exactly 0.
 */
package com.dorvanex.caculator.luonggiac;

import com.dorvanex.caculator.MainAppliction;

public class TinhCos {
    public static double Cos(double x){
        if(MainAppliction.getInstance().isDeg) {
            // Java % keeps the sign, so -30 stays -30, misses the table and goes to the Math.cos
            // fallback.
            double hsX = x % 360;
            if (hsX == 0) {
                return 1;
            } else if (hsX == 30) {
                return Math.sqrt(3) / 2;
            } else if (hsX == 45) {
                return 0.7071067811865475;
            } else if (hsX == 60) {
                return (double) 1 / 2;
            } else if (hsX == 90) {
                return 0;
            } else if (hsX == 120) {
                return (double) -1 / 2;
            } else if (hsX == 135) {
                return -0.7071067811865475;
            } else if (hsX == 150) {
                return (double) -Math.sqrt(3) / 2;
            } else if (hsX == 180) {
                return -1;
            } else if (hsX == 210) {
                return (double) -Math.sqrt(3) / 2;
            } else if (hsX == 225) {
                return -0.7071067811865475;
            } else if (hsX == 240) {
                return (double) -1 / 2;
            } else if (hsX == 270) {
                return 0;
            } else if (hsX == 300) {
                return (double) 1 / 2;
            } else if (hsX == 315) {
                return 0.7071067811865475;
            } else if (hsX == 330) {
                return Math.sqrt(3) / 2;
            } else {
                return Math.cos(Math.toRadians(x));
            }
        }else{
            // Zero is excluded and goes straight to Math.cos, which gives 1.
            if (x != 0 && x % (Math.PI/2) == 0){
                // Number of quarter turns; an odd count such as 1 for Math.PI/2 returns exactly 0
                // instead of Math.cos's value of about 6.1e-17.
                double pi_coscos = (x / (Math.PI/2));
                if(pi_coscos %2 == 0) return Math.cos(x);
                else return 0;
            }
            return Math.cos(x);
        }
    }
}
