/*
 * Sends one request byte array and records the reply, timing and an error code in ResponseInfo
 * objects grouped in a SendResult. postData always uses an HTTP POST. sendQuery, when asked and
 * the request is small, first tries a single UDP datagram, then falls back to an HTTP POST and
 * keeps the failed UDP attempt in results. The UDP exchange and the HTTP call in sendQuery both
 * run on one static pool of three threads that every instance shares, and the caller waits with
 * Future.get and a timeout. A timed-out task is not cancelled and holds its thread until its own
 * socket timeout ends it. errorCode -1 marks success, 0 is the untouched default, and codes from
 * 1001 upward name the kind of failure.
 */
package com.qihoo360.b.netclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RegistrationClient {

	private String url = null;
	private String dnsHost = null;
	/**
	 * -1 means unset; the methods substitute 10000 ms for timeout and 1000 ms for dnsTimeout, and
	 * sendQuery and queryWithTimeout write that default back into the field.
	 */
	private int dnsTimeout = -1, timeout = -1;
	int retries = 0;
	/**
	 * Used when url is null or empty; it is static, so changing it affects every instance.
	 */
	private static String defaultUrl = "http://registry.example/showregister";
	
	/**
	 * 定义一个默认的DNS域名，用于支持默认解析。
	 */
	private static String defaultDnsHost = "registry.example";

	/** UDP port of the registry (a setting, so a local replacement can serve it). */
	public static int dnsPort = 53;
	
	/**
	 * Three threads for the whole JVM; extra tasks queue, and because Future.get starts timing
	 * right after submit, queueing time counts against the timeout.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(3);
	
	public static class ResponseInfo implements Serializable {
		public int status;
		
		public byte[] data; 	//报文字节值
		/**
		 * Stays 0 until a method sets -1 for success or a positive failure code.
		 */
		public int errorCode = 0;
		
		/**
		 * 1 for HTTP and 2 for UDP, as set by sendQuery.
		 */
		public int kind = 1;	//请求类型
		
		public int dataLength = 0;
		/**
		 * Milliseconds, cast to int from the difference of two System.currentTimeMillis values.
		 */
		public int elapsedMs = 0;
		public int requestSize = 0;
		public int responseSize = 0;
		
		public String errorMessage = null;
		
		public int flags = 0;
		/**
		 * EncryptedQuery.send sets this to 11; the methods here leave it at 0.
		 */
		public int transport = 0;
		
		/**
		 * Joins transport, errorCode, status, flags and elapsedMs with '|' and appends
		 * errorMessage only when present; e.g. transport 11, errorCode -1, status 200, flags 0 and
		 * 35 ms give "11|-1|200|0|35".
		 */
		public String toLogString() {
			StringBuffer sb = new StringBuffer();
			sb.append(transport)
				.append('|')
				.append(errorCode)
				.append('|')
				.append(status)
				.append('|')
				.append(flags)
				.append('|')
				.append(elapsedMs);
			if (errorMessage != null)
				sb.append('|').append(errorMessage);
			return sb.toString();
		}
	}
	
	/**
	 * primary is null when the request data is null; results is filled only by sendQuery after a
	 * failed UDP attempt and stays null otherwise.
	 */
	public static class SendResult {
		
		//主要结果信息
		public ResponseInfo primary;
		
		//中间结果集合
		public List<ResponseInfo> results;
	}
	
	public RegistrationClient(String url, String dnsHost, int dnsTimeout, int timeout) {
		this.url = url;
		this.dnsHost = dnsHost;
		this.dnsTimeout = dnsTimeout;
		this.timeout = timeout;
	}
	
	/**
	 * Each call builds a new client with 10-second connect and read timeouts; postData and
	 * sendQuery overwrite both with timeout when it is set.
	 */
	public static HttpClient createClient() {
		HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);  // 10秒后连接超时
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                10 * 1000); // 10秒后读超时
        return client;
	}
	
	/**
	 * HTTP POST in two phases: execute the request and check the status, then read the body, each
	 * phase mapping its exceptions to a code. Null data returns a SendResult whose primary is
	 * null.
	 */
	public SendResult postData(byte[] data) {
		HttpClient client;
		SendResult sr = new SendResult();
		if (data == null)
			return sr;
		
		ResponseInfo reInfo = new ResponseInfo();
		reInfo.kind = 1;
		
		InputStream is = null;
		HttpEntity entity = null;
		HttpResponse resp = null;
		ByteArrayOutputStream bos;
		byte[] rb;
		String info = null;
		int len, status = -1;
		int ec = 0, rl = 0;
		boolean errorOccurred = false;
		// stime is taken before the client is created, so elapsedMs includes setup and, on
		// success, the whole body read.
		long stime = System.currentTimeMillis(), etime = stime;
		// The specific IOException subclasses must stay ahead of the IOException clause, since
		// Java rejects a subclass catch placed after its superclass. Only the IOException,
		// SecurityException and generic clauses keep a message.
		try {
			client = createClient();
			HttpParams params = client.getParams();
	        if (this.timeout != -1) {
	        	HttpConnectionParams.setConnectionTimeout(params, this.timeout);
		        HttpConnectionParams.setSoTimeout(params, this.timeout);
	        } else {
				HttpConnectionParams.setConnectionTimeout(params, 10000);
			    HttpConnectionParams.setSoTimeout(params, 10000);
	        }
	        
	        // An empty url falls back to defaultUrl just as null does.
	        String u = this.url != null && this.url.length() > 0 ? this.url : defaultUrl;
		    HttpPost post = new HttpPost(u);
		    post.setEntity(new ByteArrayEntity(data));
		    resp = client.execute(post);
		    
			etime = System.currentTimeMillis();
			reInfo.elapsedMs = (int)(etime - stime);
			status = resp.getStatusLine().getStatusCode();
			reInfo.status = status;
			reInfo.requestSize = data.length;
			// Any status other than 200 is recorded as 1001 and no body is read.
			if (status != 200) {
				ec = 1001;
				errorOccurred = true;
			} else {
				entity = resp.getEntity();	
			}
		} catch (UnknownHostException e) {
			ec = 1004;
			errorOccurred = true;
		} catch (ConnectTimeoutException e) {
			// HTTP连接超时异常
			ec = 1002;
			errorOccurred = true;
		} catch (SocketTimeoutException e) {
			// HTTP调用超时异常
			ec = 1003;
			errorOccurred = true;
		} catch (NoHttpResponseException e) {
			// HTTP无返回异常
			ec = 1005;
			errorOccurred = true;
		} catch (HttpHostConnectException e) {
			// HTTP连接异常
			ec = 1006;
			errorOccurred = true;
		} catch (ClientProtocolException e) {
			// 协议异常
			ec = 1007;
			errorOccurred = true;
		} catch (IOException e) {
			// IO异常
			ec = 1008;
			info = e.toString();
			errorOccurred = true;
		} catch (SecurityException e) {
			// permission exception
			ec = 1010;
			info = e.toString();
			errorOccurred = true;
		} catch (Exception e) {
			ec = 1099;
			info = e.toString();
			errorOccurred = true;
		} catch (Throwable t) {
			ec = 1099;
			info = t.toString();
			errorOccurred = true;
		}
		
		// Any first-phase error returns the record at once, with data left null.
		if (errorOccurred) {
			etime = System.currentTimeMillis();
			reInfo.elapsedMs = (int)(etime - stime);
			if (ec == 1001) {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (Exception e) {
					}
				}
			}
			reInfo.errorCode = ec;
			if (info != null)
				reInfo.errorMessage = info;
			sr.primary = reInfo;
			return sr;
		}

		try {
			is = entity.getContent();
			bos = new ByteArrayOutputStream();
			rb = new byte[8192];
			
			// Reads in 8 KB chunks until read returns -1 at the end of the stream.
			while ((len = is.read(rb)) > 0) {
				bos.write(rb, 0, len);
			}
			
			etime = System.currentTimeMillis();
			reInfo.elapsedMs = (int)(etime - stime);
			// data is assigned only after the whole body has been read, so a read failure leaves
			// it null.
			reInfo.data = bos.toByteArray();
			if (reInfo.data != null) {
				reInfo.responseSize = reInfo.data.length;
				rl = reInfo.data.length;
			}
			reInfo.dataLength = rl;
			// -1 is the success marker that EncryptedQuery.send checks before unwrapping.
			reInfo.errorCode = -1;
		} catch (UnknownHostException e) {
			ec = 1004;
		} catch (ConnectTimeoutException e) {
			// HTTP连接超时异常
			ec = 1002;
		} catch (SocketTimeoutException e) {
			// HTTP调用超时异常
			ec = 1003;
		} catch (NoHttpResponseException e) {
			// HTTP无返回异常
			ec = 1005;
		} catch (HttpHostConnectException e) {
			// HTTP连接异常
			ec = 1006;
		} catch (ClientProtocolException e) {
			// 协议异常
			ec = 1007;
		} catch (IOException e) {
			// IO异常
			ec = 1008;
			info = e.toString();
		} catch (SecurityException e) {
			// permission exception
			ec = 1010;
			info = e.toString();
		} catch (Exception e) {
			ec = 1099;
			info = e.toString();
		} catch (Throwable t) {
			ec = 1099;
			info = t.toString();
		}
		etime = System.currentTimeMillis();
		reInfo.elapsedMs = (int)(etime - stime);
		
		// After a clean read ec is still 0, so the -1 set above is kept; any read error replaces
		// it.
		if (ec != 0) {
			reInfo.errorCode = ec;
			if (info != null)
				reInfo.errorMessage = info;
		}
		
		// The stream is closed and the entity consumed whether or not the read succeeded, which
		// releases the connection.
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (Exception e) {
			}
		}
		
		sr.primary = reInfo;
		
		return sr;
	}
	
	/**
	 * Tries UDP first when isPost is true and data is shorter than 1472 bytes, the size of the UDP
	 * receive buffer; a reply is returned at once as primary with kind 2. Otherwise the UDP
	 * record, marked 1099, goes into results and an HTTP POST runs on the shared pool, bounded by
	 * timeout.
	 */
	public SendResult sendQuery(byte[] data, boolean isPost) {
		SendResult sendResult = new SendResult();
		HttpClient client;
		InputStream is = null;
		HttpEntity entity = null;
		HttpResponse resp = null;
		ByteArrayOutputStream bos;
		
		byte[] rb;
		String info = null;
		int len, status = -1;
		if (data == null)
			return sendResult;
		
		long stime = System.currentTimeMillis(), etime = stime;
		
		if (isPost && data.length < 1472) {
			ResponseInfo u_ri = new ResponseInfo();
			u_ri.kind = 2; //UDP请求
			
			// queryWithTimeout returns null on a timeout or any failure, and that null is the only
			// sign of a UDP failure here.
			u_ri.data = queryWithTimeout(data, u_ri);
			u_ri.requestSize = data.length;
			if (u_ri.data != null) {
				u_ri.responseSize = u_ri.data.length;
			}
			
			if (u_ri.data != null) {
				u_ri.errorCode = -1;
				sendResult.primary = u_ri;
				return sendResult;
			}
			
			// Every UDP failure gets the same code, 1099, and its cause is not recorded.
			u_ri.errorCode = 1099;
			
			sendResult.results = new ArrayList<ResponseInfo>();
			sendResult.results.add(u_ri);
		}
		
		ResponseInfo reInfo = new ResponseInfo();
		reInfo.kind = 1; //HTTP/S

		int ec = 0, rl = 0;
		client = createClient();
		
		HttpParams params = client.getParams();
        if (this.timeout != -1) {
        	HttpConnectionParams.setConnectionTimeout(params, this.timeout);
	        HttpConnectionParams.setSoTimeout(params, this.timeout);
        } else {
			HttpConnectionParams.setConnectionTimeout(params, 10000);
		    HttpConnectionParams.setSoTimeout(params, 10000);
        }
        
        String u = this.url != null && this.url.length() > 0 ? this.url : defaultUrl;
	    HttpPost post = new HttpPost(u);
	    post.setEntity(new ByteArrayEntity(data));
		try {
			// stime is reset here, so the HTTP record's elapsedMs excludes the UDP attempt.
			stime = System.currentTimeMillis();
			
			// Only execute runs on the pool; the status check and body read below run on the
			// calling thread, limited by the socket read timeout rather than by Future.get.
			Callable<HttpResponse> worker = new Callable<HttpResponse>() { 
	            @Override 
	            public HttpResponse call() throws Exception {
		            return client.execute(post);
	            } 
	        }; 
	        try { 
	            Future<HttpResponse> submit = executor.submit(worker); 
	            // The -1 default is written back to the field, so later calls on this instance see
	            // 10000.
	            if (this.timeout == -1) {
	            	this.timeout = 10000;
	            }
	            // Exceptions from execute arrive wrapped in ExecutionException, so the direct
	            // IOException-family catches below can only come from reading the body on this
	            // thread.
	            resp = submit.get(this.timeout, TimeUnit.MILLISECONDS); 
	            
				etime = System.currentTimeMillis();
				reInfo.elapsedMs = (int)(etime - stime);
				status = resp.getStatusLine().getStatusCode();
				reInfo.status = status;
				reInfo.requestSize = data.length;
				if (status != 200) {
					ec = 1001;
				} else {
					entity = resp.getEntity();
					
					is = entity.getContent();
					bos = new ByteArrayOutputStream();
					rb = new byte[8192];
					
					while ((len = is.read(rb)) > 0) {
						bos.write(rb, 0, len);
					}
					
					etime = System.currentTimeMillis();
					reInfo.elapsedMs = (int)(etime - stime);
					reInfo.data = bos.toByteArray();
					if (reInfo.data != null) {
						reInfo.responseSize = reInfo.data.length;
						rl = reInfo.data.length;
					}
					reInfo.dataLength = rl;
					reInfo.errorCode = -1;
				}
	        } catch (UnknownHostException e) {
				ec = 1004;
			} catch (ConnectTimeoutException e) {
				// HTTP连接超时异常
				ec = 1002;
			} catch (SocketTimeoutException e) {
				// HTTP调用超时异常
				ec = 1003;
			} catch (NoHttpResponseException e) {
				// HTTP无返回异常
				ec = 1005;
			} catch (HttpHostConnectException e) {
				// HTTP连接异常
				ec = 1006;
			} catch (ClientProtocolException e) {
				// 协议异常
				ec = 1007;
			} catch (IOException e) {
				// IO异常
				ec = 1008;
				info = e.toString();
			} catch (TimeoutException e) { 
				// On a timeout the request is not cancelled and keeps running on the pool.
				ec = 1009;
	        } catch (ExecutionException e) { 
	            // Unwraps the cause to give the same codes as a direct failure; for IOException
	            // and unknown causes the recorded message is the wrapper's toString.
	            Throwable cause = e.getCause(); 
	            if (cause != null) { 
					if (cause instanceof UnknownHostException) {
						ec = 1004;
					} else if (cause instanceof ConnectTimeoutException) {
						ec = 1002;
					} else if (cause instanceof SocketTimeoutException) {
						ec = 1003;
					} else if (cause instanceof NoHttpResponseException) {
						ec = 1005;
					} else if (cause instanceof HttpHostConnectException) {
						ec = 1006;
					} else if (cause instanceof ClientProtocolException) {
						ec = 1007;
					} else if (cause instanceof IOException) {
						ec = 1008;
						info = e.toString();
					} else if (cause instanceof TimeoutException) {
						ec = 1009;
					} else {
						ec = 1099;
						info = e.toString();
					}
	            } else {
	        		ec = 1099;
	        		info = e.toString();
	            } 
	        } catch (Exception e) {
	        	ec = 1099;
	    		info = e.toString();
	        }
		} catch (Throwable t) {
			ec = 1099;
			info = t.toString();
		}
		
		this.retries = 0;
		
		// errorCode stays -1 after a successful read because ec is still 0; otherwise the mapped
		// code and any message are recorded.
		if (ec != 0) {
			reInfo.errorCode = ec;
			if (info != null)
				reInfo.errorMessage = info;
		}
		
		sendResult.primary = reInfo;
		
		return sendResult;
	}
	
	/**
	 * Runs udpExchange on the shared pool and waits up to dnsTimeout ms, yielding null on a
	 * timeout or any failure. The worker thread writes into ri, so a late reply can still set
	 * elapsedMs after this method has returned null.
	 */
	public byte[] queryWithTimeout(byte[] data, ResponseInfo ri) {
		Callable<byte[]> worker = new Callable<byte[]>() { 
            @Override 
            public byte[] call() {
	            return udpExchange(data, ri);
            } 
        }; 
        Future<byte[]> submit = null;
        byte[] result = null;
        try { 
        	submit = executor.submit(worker); 
            // Writing 1000 back into dnsTimeout means udpExchange then sees a set value, so its
            // own 1000 ms fallback applies only to direct calls.
            if (this.dnsTimeout == -1) {
            	this.dnsTimeout = 1000;
            }
        	result = submit.get(this.dnsTimeout, TimeUnit.MILLISECONDS); 
        } catch (TimeoutException e) { 
        } catch (Exception e) {
        	
        }
        return result;
	}
	
	/**
	 * Sends one request and receives one reply on dnsPort (53) of dnsHost, or defaultDnsHost when that
	 * is null or empty. The host is resolved on every call. Returns null on any exception.
	 */
	public byte[] udpExchange(byte[] data, ResponseInfo ri) {
		DatagramSocket sock = null;
		DatagramPacket packet = null;
		byte[] rl = null, tmp;
		int len;
		long stime = System.currentTimeMillis(), etime = stime;
		try {
			InetAddress ia = InetAddress.getByName(this.dnsHost != null && this.dnsHost.length() > 0 ?
					this.dnsHost : defaultDnsHost);
			sock = new DatagramSocket();
			// The whole request goes out in one datagram, and it is not resent if lost.
			packet = new DatagramPacket(data, data.length, ia , dnsPort);
			
			// The socket read timeout uses the same dnsTimeout as the Future wait in
			// queryWithTimeout.
			if (this.dnsTimeout != -1)	sock.setSoTimeout(this.dnsTimeout);
			else sock.setSoTimeout(1000);
			
			// elapsedMs covers only send and receive, not name resolution or socket creation.
			stime = System.currentTimeMillis();
			sock.send(packet);
		    // DatagramPacket cuts a reply longer than 1472 bytes down to the buffer size.
		    DatagramPacket rpacket = new DatagramPacket(new byte[1472], 1472);
		    sock.receive(rpacket);
		    
		    etime = System.currentTimeMillis();
		    ri.elapsedMs = (int)(etime - stime);
		    len = rpacket.getLength();
		    // getData returns the whole 1472-byte buffer, so only the first len bytes are copied.
		    tmp = rpacket.getData();
		    rl = new byte[len];
		    for (int i = 0; i < len; i++)
		    	rl[i] = tmp[i];
		    
		    sock.close();
		    
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return rl;
	}
}
