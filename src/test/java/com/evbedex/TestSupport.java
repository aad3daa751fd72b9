package com.evbedex;

import com.evbedex.common.UFORequest;
import com.evbedex.common.utility.JSPHelper;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * Builds requests as the start builds them: a mock servlet request with a real session, turned
 * into a UFORequest by JSPHelper.getRequestInfo.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** A request with the given parameters, name then value, and a new session. */
	public static MockHttpServletRequest request(String... nameValues) {
		MockHttpServletRequest req = new MockHttpServletRequest();
		req.setSession(new MockHttpSession());
		for (int i = 0; i < nameValues.length; i += 2) {
			req.addParameter(nameValues[i], nameValues[i + 1]);
		}
		return req;
	}

	public static UFORequest info(MockHttpServletRequest req) throws Exception {
		return JSPHelper.getRequestInfo(req);
	}

	public static UFORequest info(String... nameValues) throws Exception {
		return info(request(nameValues));
	}
}
