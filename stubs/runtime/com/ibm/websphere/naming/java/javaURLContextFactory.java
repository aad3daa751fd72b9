/*
 * Stand-in for the application server's "java:" URL naming: with java.naming.factory.url.pkgs set to
 * com.ibm.websphere.naming, names such as java:comp/env resolve in the naming stand-in's context
 * (WsnInitialContextFactory), ahead of any container's own java: namespace.
 */
package com.ibm.websphere.naming.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import com.ibm.websphere.naming.WsnInitialContextFactory;

public class javaURLContextFactory implements ObjectFactory {
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		return new WsnInitialContextFactory().getInitialContext(environment);
	}
}
