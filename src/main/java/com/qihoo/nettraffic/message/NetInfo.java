/*
 * b() returns 0 because a() emits no field; if a field is ever added, both methods must change
 * together.
 */
package com.qihoo.nettraffic.message;

import java.io.UnsupportedEncodingException;

/**
 * Network part of a ReportRequest. No field of it is ever set by the client, so it writes nothing.
 */
public final class NetInfo extends c.a.a.a.a_2 {

	@Override
	public int b() {
		return 0;
	}

	@Override
	public void a(c.a.a.a.c.a_2 _output_) throws UnsupportedEncodingException {
	}
}
