package com.dorvanex.caculator;

/**
 * Scientific evaluator, number formatting and app helpers.
 */
public class Utils {

    // ---- equation solvers (issue 5) ----
}
