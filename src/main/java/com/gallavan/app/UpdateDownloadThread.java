/*
 * Downloads the file at the given URL with an HTTP GET on a background thread, saves it under the
 * activity's apkName in gallavan/download on external storage, then asks the activity to install
 * it. Network and I/O errors are printed, and the install is then skipped.
 */
package com.gallavan.app;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class UpdateDownloadThread extends Thread{
	
	final StartActivity activity;
	private final String url;
	
	UpdateDownloadThread(StartActivity pactivity, String url){
		this.activity = pactivity;
		this.url = url;
	}
	
	public final void run(){
		HttpClient httpclient = new DefaultHttpClient();   
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(get);
			
			HttpEntity entity = response.getEntity();

			InputStream instream = entity.getContent();

			FileOutputStream output = null;//新建一个文件，用于输出下载的Apk文件

			if (instream != null) {
				File root = Environment.getExternalStorageDirectory();
				String dirPath = root.getPath() + "/gallavan";
				File f = new File(dirPath);
				// mkdir creates only one level, so the gallavan folder must exist before download
				// can be made inside it.
				if (!f.exists()) {
					f.mkdir();
				}
				String downloadPath = dirPath + "/download";
				f = new File(downloadPath);
				if(!f.exists()){
					f.mkdir();
				}
				f = new File(downloadPath, this.activity.apkName);
				output = new FileOutputStream(f);
				byte b[] = new byte[2048];
				int j = 0;
				// read returns how many bytes it filled, possibly fewer than 2048, so only that
				// many are written; -1 ends the stream.
				while ((j = instream.read(b)) != -1) {
					output.write(b, 0, j);
				}
			}
			if (output != null) {
				output.flush();
				output.close();
	        }
			this.activity.installApk();
			
		} catch (ClientProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		
	}
}
