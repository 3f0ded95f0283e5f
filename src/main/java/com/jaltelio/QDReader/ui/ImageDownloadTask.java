/*
 * Loads one image in the background and caches it as a file named from the encoded URL, so an HTTP
 * GET happens only when that file is missing. On the main thread, the placeholder from
 * HtmlImageGetter is then sized to the image, given it as delegate, and the getter's view is
 * invalidated to redraw.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.jaltelio.QDReader.util.ByteEncoder;

public final class ImageDownloadTask extends AsyncTask<String, Void, Drawable>
{
    final HtmlImageGetter getter;
    DelegatingDrawable result;

	public ImageDownloadTask(HtmlImageGetter getter, DelegatingDrawable result)
    {
        this.getter = getter;
        this.result = result;
	}

	@Override
	protected final Drawable doInBackground(String... params)
	{
		// Only the first argument is used.
		return loadDrawable(params[0]);
	}
	
	@Override
	protected final void onPostExecute(Drawable drawable)
	{
	    // A failed load leaves the placeholder empty and skips the redraw.
	    if (drawable == null)
	        return;
	    result.setBounds(0, 0, (int) (0 + drawable.getIntrinsicWidth()), (int) (0 + drawable.getIntrinsicHeight()));
	    // The delegate is set before invalidate so the redraw it triggers paints the image.
	    result.delegate = drawable;
	    getter.view.invalidate();
	}
	
	private Drawable loadDrawable(final String url)
    {
        Drawable d;
        try
        {
            InputStream is = downloadStream(url);
            d = Drawable.createFromStream(is, "src");
            // Bounds are scaled by the activity's dpToPx; if decoding yields null, this call
            // throws and the catch returns null.
            d.setBounds(0, 0, (int) (0 + getter.activity.dpToPx(d.getIntrinsicWidth())), (int) (0 + getter.activity.dpToPx(d.getIntrinsicHeight())));
            if (is != null)
                is.close();
        }
        catch (Exception e)
        {
            d = null;
        }
        return d;
    }
	
	private InputStream downloadStream(String url) throws IOException
    {
        FileInputStream in = null;
        FileOutputStream out = null;
        // The encoded URL bytes form the cache file name, so the same URL always maps to the same
        // file.
        String filePathList = ByteEncoder.encode(url.getBytes());
        try
        {
            //如果没有存放缓存的文件夹，创建文件夹
            File cacheDir = new File(HtmlImageGetter.getCacheDir(getter));
            if (!cacheDir.exists())
                cacheDir.mkdirs();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The name is appended straight to the directory string, so that string must end with a
        // separator for the file to land inside the directory.
        File targetFile = new File((new StringBuilder(String.valueOf(HtmlImageGetter.getCacheDir(getter))).append(filePathList)).toString());
        if (!targetFile.exists())
        {
            //下载文件
            String logMessage = "下载文件:" + targetFile.getAbsolutePath() + ",url:" + url;
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            // A missing entity or any status other than 200 writes no file, so the later open
            // fails and a null stream is returned.
            if (entity != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                InputStream ins = null;
                boolean done = false;
                try
                {
                    ins = entity.getContent();
                    out = new FileOutputStream(targetFile);
                    byte[] buffer = new byte[4096 * 8];
                    int len = -1;
                    while ((len = ins.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    done = true;
                }
                finally
                {
                    // A partly written file is deleted when copying throws, so a truncated image
                    // is not reused by the existence check.
                    if (!done)
                        targetFile.delete();
                    if (ins != null)
                        ins.close();
                    if (out != null)
                        out.close();
                }
            }
        }
        try
        {
            in = new FileInputStream(targetFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return in;
    }
}
