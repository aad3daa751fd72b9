/*
 * Stand-in for the application server's naming service (JNDI): the initial context factory that
 * the data source classes in com.evbedex.common.db name, also the default one for the run and the
 * tests (system property java.naming.factory.initial). Its context serves "java:comp/env" (where
 * jdbc/aptora and jdbc/aptoralocal resolve) and, at top level, jdbc/aptora, jdbc/aptoralocal,
 * jdbc/MMS, jdbc/event and jdbc/prmora: all the one DataSource of the database stand-in. Only
 * lookup works; binding, listing and the like throw OperationNotSupportedException.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import standin.db.OracleStandInDataSource;

public class WsnInitialContextFactory implements InitialContextFactory {
	private static final DataSource DATA_SOURCE = new OracleStandInDataSource();
	private static final String[] ENV_NAMES = { "jdbc/aptora", "jdbc/aptoralocal" };
	private static final String[] GLOBAL_NAMES = { "jdbc/aptora", "jdbc/aptoralocal", "jdbc/MMS", "jdbc/event", "jdbc/prmora" };

	public Context getInitialContext(Hashtable<?, ?> environment) {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>();
		if (environment != null)
			env.putAll(environment);
		Map<String, Object> envBindings = new HashMap<String, Object>();
		Map<String, Object> bindings = new HashMap<String, Object>();
		for (String name : ENV_NAMES) {
			envBindings.put(name, DATA_SOURCE);
			bindings.put("java:comp/env/" + name, DATA_SOURCE);
		}
		for (String name : GLOBAL_NAMES)
			bindings.put(name, DATA_SOURCE);
		bindings.put("java:comp/env", context("java:comp/env", envBindings, env));
		return context("", bindings, env);
	}

	/** A read-only context over the bindings: lookup(String), lookup(Name), close, getEnvironment. */
	private static Context context(final String nameInNamespace, final Map<String, Object> bindings, final Hashtable<Object, Object> env) {
		return (Context) java.lang.reflect.Proxy.newProxyInstance(WsnInitialContextFactory.class.getClassLoader(),
				new Class<?>[] { Context.class }, new InvocationHandler() {
			public Object invoke(Object self, Method m, Object[] args) throws Throwable {
				String n = m.getName();
				if ((n.equals("lookup") || n.equals("lookupLink")) && args.length == 1) {
					String name = String.valueOf(args[0]);
					if (name.isEmpty())
						return self;
					Object found = bindings.get(name);
					if (found == null)
						throw new NameNotFoundException(name + " (naming stand-in knows " + bindings.keySet() + ")");
					return found;
				}
				if (n.equals("close") && args == null)
					return null;
				if (n.equals("getEnvironment"))
					return new Hashtable<Object, Object>(env);
				if (n.equals("getNameInNamespace"))
					return nameInNamespace;
				if (n.equals("toString") && args == null)
					return "naming stand-in context '" + nameInNamespace + "' " + bindings.keySet();
				if (n.equals("hashCode") && args == null)
					return System.identityHashCode(self);
				if (n.equals("equals") && args != null && args.length == 1)
					return self == args[0];
				throw new OperationNotSupportedException(n + " is not supported by the naming stand-in");
			}
		});
	}
}
