/*
 * Contract for uploads that take an Android Context: remote flags, plain text, or JSON to a URL
 * with a report level, plus reading cached bytes and readiness checks.
 */
package alnezo;

import android.content.Context;

import org.json.JSONObject;

public interface Uploader {

	public void upload(Context context, FeatureFlags remote);

	public void uploadText(Context context, String text);

	public void uploadWithCallback(Context context, String url, String text, JSONObject jobj, StatAgent.ReportLevel logType);

	public void uploadJsonWithCallback(Context context, String url, JSONObject jobj, StatAgent.ReportLevel error);

	public byte[] readCache(Context c);

	public boolean isAvailable(Context context);

	public boolean isReady(Context context);

}
