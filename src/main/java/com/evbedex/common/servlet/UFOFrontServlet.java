/*
 * Maps a request path to a public method of a work bean class, calls it by reflection with a
 * UFORequest built by JSPHelper, and writes the return value as UTF-8 plain text. service resolves
 * the class and method through findMethod and builds the bean with newWorkBean. When the method
 * also takes a response, it passes the cookie-path wrapper from appCookies, then renders the value
 * with printLines and inline. Unknown paths get 404, and exceptions from the call get 500 with the
 * exception message as the body.
 */
package com.evbedex.common.servlet;

import com.evbedex.common.UFORequest;
import com.evbedex.common.UFOResult;
import com.evbedex.common.base.UFOBaseEntity;
import com.evbedex.common.utility.JSPHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * 워크빈 호출 서블릿.
 * /&lt;패키지 경로&gt;/&lt;WB 클래스&gt;/&lt;메소드&gt; 요청을 com.evbedex.&lt;패키지&gt;.&lt;WB 클래스&gt; 의
 * (UFORequest) 또는 (UFORequest, HttpServletResponse) 메소드로 넘기고, 결과를 UTF-8 텍스트로 쓴다.
 */
public class UFOFrontServlet extends HttpServlet {

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		// Example: context /app and URI /app/base/UFOSiteInfoWB/selectSiteInfo give path
		// /base/UFOSiteInfoWB/selectSiteInfo. The class segment between the last two slashes is
		// UFOSiteInfoWB, which yields class name com.evbedex.base.UFOSiteInfoWB and method name
		// selectSiteInfo.
		String path = req.getRequestURI().substring(req.getContextPath().length());
		int methodIdx = path.lastIndexOf('/');
		int classIdx = path.lastIndexOf('/', methodIdx - 1);
		Method method = null;
		Class wbClass = null;
		// classIdx > 0 requires at least one package segment before the class, and the WB suffix
		// limits the class lookup to work bean names. A missing class leaves method null and ends
		// in 404.
		if (classIdx > 0 && path.substring(classIdx + 1, methodIdx).endsWith("WB")) {
			try {
				wbClass = Class.forName("com.evbedex" + path.substring(0, methodIdx).replace('/', '.'));
				method = findMethod(wbClass, path.substring(methodIdx + 1));
			} catch (ClassNotFoundException e) {
			}
		}
		// The content type is set before both the error and the normal output so that either is
		// sent as UTF-8 text.
		res.setContentType("text/plain; charset=UTF-8");
		if (method == null) {
			res.sendError(HttpServletResponse.SC_NOT_FOUND, path);
			return;
		}

		Object value;
		try {
			UFORequest info = JSPHelper.getRequestInfo(req);
			Object wb = newWorkBean(wbClass, info);
			// The parameter count of the method found decides the call: with one parameter it gets
			// only the request info, and with two it also gets the wrapped response.
			value = method.getParameterTypes().length == 1 ? method.invoke(wb, info) : method.invoke(wb, info, appCookies(req, res));
		} catch (Exception e) {
			// Method.invoke wraps the bean's own exception in InvocationTargetException, so it is
			// unwrapped to report the bean's message instead of the wrapper's.
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			res.getWriter().println(cause.getMessage());
			return;
		}
		PrintWriter out = res.getWriter();
		// A UFOResult prints one key=value line per entry in insertion order. A collection entry
		// prints key= and then each element on its own line, indented by two spaces. A null return
		// writes an empty body.
		if (value instanceof UFOResult) {
			UFOResult result = (UFOResult) value;
			for (Iterator it = result.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				Object item = result.get(key);
				if (item instanceof Collection) {
					out.println(key + "=");
					printLines(out, (Collection) item, "  ");
				} else {
					out.println(key + "=" + inline(item));
				}
			}
		} else if (value instanceof Collection) {
			printLines(out, (Collection) value, "");
		} else if (value instanceof UFOBaseEntity) {
			Field[] fields = value.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				if (!Modifier.isStatic(fields[i].getModifiers())) out.println(fields[i].getName() + "=" + inline(get(fields[i], value)));
			}
		} else if (value != null) {
			out.println(inline(value));
		}
	}

	/**
	 * Only methods whose first parameter is UFORequest, optionally followed by an
	 * HttpServletResponse, can be reached. Among overloads with the same name, the first one
	 * getMethods lists wins, and Java does not specify that order.
	 */
	private static Method findMethod(Class wbClass, String name) {
		Method[] methods = wbClass.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Class[] types = methods[i].getParameterTypes();
			if (methods[i].getName().equals(name) && types.length > 0 && types[0] == UFORequest.class
					&& (types.length == 1 || types.length == 2 && types[1] == HttpServletResponse.class)) {
				return methods[i];
			}
		}
		return null;
	}

	/**
	 * 워크빈이 경로 없이 쓰는 쿠키는 애플리케이션(컨텍스트 경로)의 쿠키로 한다.
	 * 페이지의 폴더에서 불리던 워크빈이 여기서는 /&lt;패키지 경로&gt;/&lt;WB 클래스&gt;/ 아래에서 불리기 때문이다.
	 */
	private static HttpServletResponse appCookies(final HttpServletRequest req, HttpServletResponse res) {
		return new HttpServletResponseWrapper(res) {
			@Override
			public void addCookie(Cookie cookie) {
				// A path set by the bean is kept. Otherwise the cookie gets the context path, or
				// "/" for an empty context, so it covers the whole application.
				if (cookie.getPath() == null) cookie.setPath(req.getContextPath().length() == 0 ? "/" : req.getContextPath());
				super.addCookie(cookie);
			}
		};
	}

	private static Object newWorkBean(Class wbClass, UFORequest info) throws Exception {
		try {
			// A constructor taking UFORequest is preferred so the bean gets the request at
			// creation; without one, the no-argument constructor is used.
			Constructor c = wbClass.getConstructor(new Class[] { UFORequest.class });
			return c.newInstance(new Object[] { info });
		} catch (NoSuchMethodException e) {
			return wbClass.newInstance();
		}
	}

	private static void printLines(PrintWriter out, Collection items, String indent) {
		for (Iterator it = items.iterator(); it.hasNext();) {
			out.println(indent + inline(it.next()));
		}
	}

	/** 한 줄 표현: entity 는 {필드=값, ...}, 목록은 [..] */
	private static String inline(Object value) {
		if (value instanceof UFOBaseEntity) {
			StringBuffer sb = new StringBuffer("{");
			Field[] fields = value.getClass().getFields();
			for (int i = 0; i < fields.length; i++) {
				Object fieldValue = get(fields[i], value);
				// Null and static fields are skipped, and the length check adds a separator only
				// once a field has been written, e.g. {adminId=a1, useFl=Y}.
				if (fieldValue == null || Modifier.isStatic(fields[i].getModifiers())) continue;
				sb.append(sb.length() > 1 ? ", " : "").append(fields[i].getName()).append('=').append(inline(fieldValue));
			}
			return sb.append('}').toString();
		}
		if (value instanceof Collection) {
			StringBuffer sb = new StringBuffer("[");
			for (Iterator it = ((Collection) value).iterator(); it.hasNext();) {
				sb.append(inline(it.next())).append(it.hasNext() ? ", " : "");
			}
			return sb.append(']').toString();
		}
		// Newlines become spaces so that each value or list item stays on the single line the
		// output format gives it.
		return value == null ? "" : String.valueOf(value).replace('\n', ' ');
	}

	private static Object get(Field field, Object obj) {
		try {
			return field.get(obj);
		} catch (IllegalAccessException e) {
			// An inaccessible field reads as null, so inline leaves it out and the entity branch
			// of service prints it with an empty value.
			return null;
		}
	}
}
