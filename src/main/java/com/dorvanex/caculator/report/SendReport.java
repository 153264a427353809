/*
 * Sends diagnostic reports and messages to a server with Volley, using the request queue held by
 * MainAppliction. newInstance creates the one shared instance from a Context, and getInstance
 * throws until newInstance has run; calling newInstance again replaces the instance and resets
 * country and device to their defaults. postData checks for an active network and then calls
 * sendReport, which posts the report as form fields. sendReport's listeners may post one further
 * report with style "053". sendMessage sends a separate request and ignores its reply.
 */
package com.dorvanex.caculator.report;

import android.content.Context;
import android.net.ConnectivityManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SendReport {
	private static SendReport mInstance;
	
	private static final String KEY_CONTENT = "content";
	private static final String KEY_SEND_STYLE = "style";
	private static final String KEY_COUNTRY = "country";
	private static final String KEY_DEVICE = "device";
	private static final String KEY_APP_NAME = "app_name";
	
	private Context mContext;
	
	
	/**
	 * Country and device keep these defaults until the setters run. They are read inside getParams
	 * rather than when the request is built.
	 */
	private String mCountry 	= "OT";
	private String mDevice 		= "emulater";
	
	public void setCountry(String country){
		mCountry = country;
	}
	
	public void setDevice(String device){
		mDevice = device;
	}
	
	public static void newInstance(Context context) {
		mInstance = new SendReport(context);
	}
	
	public static SendReport getInstance() {
		if (mInstance == null)
			throw new RuntimeException("Sendreport is null");
		return mInstance;
	}
	
	public void postData(ReportModel rm){
		// Only exceptions thrown while building or queuing the request are caught here. Failures
		// that Volley reports later go to the listeners inside sendReport.
		if(isNetworkConnected())
			try {
				sendReport(rm);
			} catch (Exception e) {
				Utils.LOG("Error send");
			}
	}
	
	public void sendMessage(String mess){
		// No network check is made here, and a successful reply is discarded; only errors are
		// logged.
		String url = URL.urlSendMessage(mess);
		
		JsonArrayRequest movieReq = new JsonArrayRequest(url,	
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Utils.LOG("Error response: " + error.getMessage());
						}
					}
			);
			MainAppliction.getInstance().addToRequestQueue(movieReq);
	}

	private void posttest(ReportModel rm){
		Utils.LOG("repost: device: " + mDevice + " content - " + rm.content());
	}


	private void sendReport(final ReportModel report) {
		// The target address is URL.getUrl applied to a string resource read from the application
		// context.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
									URL.getUrl(MainAppliction.getInstance()
											.getContext()
											.getString(R.string.test)),
									new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											// A "Could not register" reply or a network error
											// sends a follow-up report with style "053" that names
											// the original style, unless the failed report is itself
											// a "053" report. It goes through sendReport
											// directly, so it skips the network check in postData.
											if(response.equals("Could not register") && !"053".equals(report.style())){
												sendReport(new ReportModel("053", "Error send report: " + report.style()));
											}
										}
									},
									new Response.ErrorListener() {
										@Override
										public void onErrorResponse(VolleyError error) {
											// The Volley error message is appended right after the
											// style with no separator, so style 045 with message
											// timeout gives "Error send report: 045timeout".
											if(!"053".equals(report.style()))
												sendReport(new ReportModel("053","Error send report: " + report.style() + error.getMessage()));
										}
									}){
								@Override
								protected Map<String, String> getParams(){
									Map<String, String> map = new HashMap<String, String>();
									map.put(KEY_SEND_STYLE, report.style());
									map.put(KEY_APP_NAME, "Calculator-70");
									map.put(KEY_COUNTRY, mCountry);
									// Content is prefixed with the send time, as "Time: <date> ---
									// <content>", with the date text from Utils.convertToDate.
									map.put(KEY_CONTENT, "Time: " + getTime() + " --- " + report.content());
									map.put(KEY_DEVICE, mDevice);
									return map;
								}
							};

		MainAppliction.getInstance().addToRequestQueue(stringRequest);
	}

	private SendReport(Context context) {
		mContext = context;
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts the device as connected whenever an active network exists, without testing
		// whether the server can be reached.
		return cm.getActiveNetworkInfo() != null;
	}

	private String getTime() {
		return Utils.convertToDate(System.currentTimeMillis());
	}
}
