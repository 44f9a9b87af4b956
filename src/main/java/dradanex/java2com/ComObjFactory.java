package dradanex.java2com;

import java.lang.reflect.Proxy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.OleControlSite;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.widgets.Shell;

public class ComObjFactory {

	/**
	 * clazz must be an interface, because Proxy rejects classes. The verb is run before the
	 * automation is taken from the site.
	 */
	public ComObj createComObj(Class clazz,String progId,int verb){
		Shell shell = new Shell();
		OleFrame frame = new OleFrame(shell, SWT.NONE);
		OleControlSite site;
		try {
			site = new OleControlSite(frame, SWT.NONE, progId);
		} catch(RuntimeException e){
			// The frame goes with its shell.
			shell.dispose();
			throw e;
		}
		site.doVerb(verb);
		OleAutomation auto = new OleAutomation(site);
		SiteManager siteman = new SiteManager(shell,frame,site);
		ClassLoader classLoader = clazz.getClassLoader();
		// Listing ComObj lets callers cast any wrapper to ComObj.
		Class[] classes = new Class[]{ clazz, ComObj.class };
		return (ComObj)Proxy.newProxyInstance(
			classLoader,
			classes,
			new ComObjInvocationHandler(auto,siteman)
		);
	}

	/**
	 * Wraps an automation that already exists and takes the caller's SiteManager, or null for a
	 * wrapper that owns no site, instead of creating a new shell.
	 */
	ComObj createComObj(Class clazz,OleAutomation auto,SiteManager siteman){
		ClassLoader classLoader = clazz.getClassLoader();
		Class[] classes = new Class[]{ clazz, ComObj.class };
		return (ComObj)Proxy.newProxyInstance(
			classLoader,
			classes,
			new ComObjInvocationHandler(auto,siteman)
		);
	}

}
