package clear.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.cleandroid.sdk.utils.OpLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FeedbackSender {
    private static final String TAG = FeedbackSender.class.getSimpleName();

    static boolean uploading = false;
    public static int submitFeedback(final Context context, final String content, final String qq, final String project, boolean isNeedSendLogFile, List<File> files) {
        ArrayList<File> uploadFiles = new ArrayList<File>();
        if (files != null) {
            int index = 0;
            for (File file : files) {
                if (file.length() <= 10485760L){//10M
                    if (index > 10) {
                        break;
                    }
                    index++;
                    uploadFiles.add(file);
                }
            }
        }

        if (isNeedSendLogFile) {
            File[] logfiles = getLogFiles(context);
            if (logfiles != null) {
                for (File file : logfiles) {
                    uploadFiles.add(file);
                }
            }
        }

        String url = "https://feedback.example/care/upload";
        String uploadContent;
        File zipFile = null;
        int errno = 0;
        if (!TextUtils.isEmpty(content) && (!TextUtils.isEmpty(qq) && project != null)) {
            String model = android.os.Build.MODEL;
            if (!uploading)
                uploading = new KillTask().check();
            uploadContent = String.format("%s--%s--%s",
                    model, uploading ? "1" : "0", content.replaceAll("--", ""));

            if (uploadFiles != null) {
                zipFile = context.getFileStreamPath("upload.zip");
                zipFiles(uploadFiles, zipFile.getAbsolutePath());
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("project", "clear_sdk");
            params.put("tag", project);
            params.put("verify", md5("clear_sdk" + uploadContent + "FEEDBACK_SALT_PLACEHOLDER"));
            params.put("sys", String.valueOf(Build.VERSION.RELEASE));
            params.put("ver", "6.1.4");
            params.put("content", uploadContent);
            if (qq.contains("@")) {
                params.put("umsg", "2");
            } else {
                params.put("umsg", "1");
            }
            params.put("contact", qq);
            errno = postMultipart(context, url, params, zipFile);
            if (1 == errno && isNeedSendLogFile) {
                deleteLogFiles(context);
            }
            if (zipFile != null) {
                if (zipFile.exists()) zipFile.delete();
            }
            return errno;
        }
        return errno;
    }

    public static void zipFiles(List<File> files, String zipFimeName) {
        int size = files.size();
        if (size == 0 || TextUtils.isEmpty(zipFimeName)) return;
        ZipOutputStream out = null;

        try {
            out = new ZipOutputStream(new FileOutputStream(zipFimeName));
            for (File file: files) {
                ZipEntry entry = new ZipEntry(file.getName());
                FileInputStream in = new FileInputStream(file);
                out.putNextEntry(entry);

                byte[] buf = new byte[1024];
                while (true) {
                    int count = in.read(buf, 0, 1024);
                     if (count == -1) {
                         break;
                     }
                    out.write(buf, 0, count);
                }
                in.close();
            }
            out.flush();
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) { }
        }
    }

    private static File[] getLogFiles(Context context) {
        File file = new File(pritania.sdk.PhotoCompressor.getLogDir(context));
        return (file != null && file.exists() && file.isDirectory()) ?
                file.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".log");
                    }
                }) : null;
    }

    private static void deleteLogFiles(Context context) {
        File[] logfiles = getLogFiles(context);
        if (logfiles != null) {
            for (File file : logfiles) { file.delete(); }
        }
    }

    private static int postMultipart(Context ctx, String url, HashMap<String, String> params, File file) {
        List<Part> parts = new ArrayList<>();
        if (params != null) {
            for (String key: params.keySet()) {
                parts.add(new StringPart(key, params.get(key), "UTF-8"));
            }
        }

        if (file != null && file.exists()) {
            try {
                FilePart part = new FilePart(
                        "file1",
                        String.format("%s_%s", System.currentTimeMillis(), file.getName()),
                        file);
                parts.add(part);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        int errno = -1;
        // AndroidHttpClient is gone from the platform: the same client from httpclient 4.5
        CloseableHttpClient httpclient = HttpClients.custom().setUserAgent(System.getProperty("http.agent")).build();
        try {
            try {
                HttpPost postRequest = new HttpPost(url);
                MultipartEntity httpent = new MultipartEntity(parts.toArray(new Part[parts.size()])) {
                    // The server expects the boundary with an extra leading "--"
                    @Override
                    protected byte[] getBoundary() {
                        return EncodingUtils.getAsciiBytes("--" + EncodingUtils.getAsciiString(super.getBoundary()));
                    }
                };
                postRequest.setEntity(httpent);
                HttpResponse response = httpclient.execute(postRequest);
                int status = response.getStatusLine().getStatusCode();
                if (status == 200) {
                    if (response.getEntity() != null) {
                        String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                        JSONObject json = new JSONObject(str);
                        errno = json.optInt("errno");
                        json.optString("errmsg");
                        if (errno == 0) {
                            errno = 1;
                        } else {
                            errno = -1;
                        }
                    }
                }
            }catch (Exception e) {
            }
        } finally {
            try {
                httpclient.close();
            } catch (IOException e) {
                // closed
            }
        }
        return errno;
    }

    public static String md5(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder("");
            for (int i = 0, j = messageDigest.length; i < j; ++i) {
                int b = messageDigest[i];
                if (b < 0) b += 256;
                if (b < 16) hexString.append("0");
                hexString.append(Integer.toHexString(b));
            }
            return hexString.toString();

        } catch (Exception e) {
        }
        return null;
    }
}
