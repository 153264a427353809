/*
 * Bare activity that only runs the default platform creation through its superclass.
 */
package com.branenia.decodeadservice;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
