/*
 * Maps each manager interface to the name of a class that implements it; classes are registered
 * ahead of time. The first getManager call for an interface builds that class by reflection and
 * caches the object, so every later call returns the same instance. getManager is synchronized, so
 * two first calls can't build two objects.
 */
package com.valdarix.common.managers;

import com.valdarix.common.utils.AppRuntimeException;

import java.util.HashMap;

/**
 * Binds each manager interface to the class that implements it, and creates that class once, on
 * first use.
 */
public class DBTClient {

	private static HashMap<Class<?>, String> classNames = new HashMap<Class<?>, String>();
	private static HashMap<Class<?>, Object> managers = new HashMap<Class<?>, Object>();

	public static void registerManager(Class<?> cls, String className) {
		classNames.put(cls, className);
	}

	public static synchronized <T> T getManager(Class<T> cls) {
		Object manager = managers.get(cls);
		if (manager == null) {
			try {
				// The class needs a no-argument constructor. For an interface that was never
				// registered, Class.forName gets a null name; that exception is caught here and
				// rethrown as AppRuntimeException.
				manager = Class.forName(classNames.get(cls)).getDeclaredConstructor().newInstance();
			} catch (Exception e) {
				throw new AppRuntimeException("No manager for " + cls.getName() + ": " + e);
			}
			managers.put(cls, manager);
		}
		// If the registered class doesn't implement cls, cast throws ClassCastException.
		return cls.cast(manager);
	}
}
