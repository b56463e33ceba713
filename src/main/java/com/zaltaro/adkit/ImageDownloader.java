package com.zaltaro.adkit;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloader implements Runnable {
	final AdNotifier notifier;
	private final String url;

	ImageDownloader(AdNotifier notifier, String url) {
		this.notifier = notifier;
		this.url = url;
	}

	public void run() {
		HttpGet requestGet = new HttpGet(url);

		OutputStream os = null;
		try {
			notifier.imageFile.createNewFile();
			DefaultHttpClient client = new DefaultHttpClient();

			HttpResponse response = client.execute(requestGet);
			HttpEntity resEntity = response.getEntity();
			InputStream is = resEntity.getContent();

			os = new FileOutputStream(notifier.imageFile);
			byte[] buffer = new byte[1024];
			int n;
			while ((n = is.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
			os.flush();
			notifier.handler.sendEmptyMessage(1);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
