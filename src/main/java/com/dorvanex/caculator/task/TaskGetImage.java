/*
 * Downloads the images listed in mList on a background thread and stores each one in HistoryDB
 * under its listed URL, skipping URLs that are already stored. When the loop ends, the task calls
 * the activity's downloadDone with the id given to the constructor. The activity is held through a
 * WeakReference. A failed download is reported as style "045" through SendReport, so
 * SendReport.newInstance must have run first.
 */
package com.dorvanex.caculator.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dorvanex.caculator.BitmapPaser;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.csdl.HistoryDB;
import com.dorvanex.caculator.model.DbImage;
import com.dorvanex.caculator.report.ReportModel;
import com.dorvanex.caculator.report.SendReport;
import com.dorvanex.caculator.ui.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.List;

public class TaskGetImage extends AsyncTask<Void, Integer, Void>{
	private WeakReference<MainActivity> mmWeak	;
	private List<String> mList					;
	private int id;
	
	public TaskGetImage(MainActivity activity,	
				List<String> list, 				
				int id){
		mmWeak 	= new WeakReference<MainActivity>(activity);
		mList 	= list;
		this.id = id;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	private String getItem(int i) {
		return mList.get(i);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		InputStream is;
		for (int i = 0; i < mList.size(); i++) {
			String url 	= getItem(i);
			Bitmap bm 	= null;
			// The lookup uses the listed URL, while the download uses Utils.getUrl of it, so
			// stored images stay keyed by the listed form.
			if(HistoryDB.getInstances().getImage(url) == null){
				is = null;
				try {
					String path_small_url = Utils.getUrl(url);
					is = new URL(path_small_url).openStream();
					bm = BitmapFactory.decodeStream(is);
					saveImage(url, bm);
				} catch (Exception e) {
					SendReport.getInstance().postData(new ReportModel("045", "Error Download Image: " + url));
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// Progress is published for skipped and failed items too, so the bar still reaches 100
			// when some downloads fail.
			publishProgress(i + 1);
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		try {
			// If the activity is gone, get returns null; the resulting exception is caught and
			// reported as style "043".
			mmWeak.get().mBar.updateProgress((int) getProgress(values[0]));
		} catch (Exception e) {
			SendReport.getInstance().postData(
					new ReportModel("043", "TaskgetImage.java 76 " +e.getMessage()));
		}
	}
	
	private void saveImage(String url, Bitmap bm) {
		Bitmap newBitmap = BitmapPaser.fixImage(bm);
		byte[] data = BitmapPaser.getBytes(newBitmap);
		DbImage dbImage = new DbImage(0, url, data);
		HistoryDB.getInstances().insertImage(dbImage);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		try {
			// A null activity here is only logged, so downloadDone never runs for it.
			mmWeak.get().downloadDone(id);
		} catch (Exception e) {
			Utils.LOG("Error: when download");
		}
	}
	
	private float getProgress(float position) {
		// This is the count done over size, so the last item shows 100: with 4 items, the 4th gives 100.
		// An empty list never publishes, so this is never called with size 0.
		return (position / mList.size()) * 100;
	}
}
