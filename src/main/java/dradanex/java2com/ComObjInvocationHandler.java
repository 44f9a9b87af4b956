/*
 * Routes each call on a dynamic proxy to an OLE automation object, choosing the action from the
 * method name. Calls named getAutomation and release are handled here. Names starting with get or
 * set become property reads or writes, other Object methods stay with the proxy, and any remaining
 * name becomes an automation method call. Arguments pass through objToVar and results through
 * varToObj, which wraps a returned dispatch in a new proxy that owns no site.
 */
package dradanex.java2com;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.ole.win32.OleAutomation;
import org.eclipse.swt.ole.win32.Variant;

public class ComObjInvocationHandler implements InvocationHandler {

	private static final String NAME_GET_AUTOMATION = "getAutomation";
	private static final String NAME_RELEASE = "release";
	private static final String NAME_EQUALS = "equals";
	private static final String STR_GETTER_PREFIX = "get";
	private static final String STR_SETTER_PREFIX = "set";
	private static final int STRLEN_GET = 3;
	private static final int STRLEN_SET = 3;

	private OleAutomation auto;
	private SiteManager siteman;

	/**
	 * Shared by every handler so that returned dispatch objects can be wrapped in proxies.
	 */
	private static ComObjFactory fact = new ComObjFactory();

	ComObjInvocationHandler(OleAutomation auto,SiteManager siteman){
		super();
		this.auto = auto;
		this.siteman = siteman;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable{
		String methodName = method.getName();
		// These exact names are checked before the prefixes, so getAutomation is not read as a
		// property named Automation.
		if(StringUtils.equals(methodName,NAME_GET_AUTOMATION)){
			return auto;
		} else if(StringUtils.equals(methodName,NAME_RELEASE)){
			release();
			return null;
		} else if(methodName.startsWith(STR_GETTER_PREFIX)){
			return getProp(method,args);
		} else if(methodName.startsWith(STR_SETTER_PREFIX)){
			setProp(method,args);
			return null;
		} else if(method.getDeclaringClass().equals(Object.class)){
			// toString, hashCode and equals stay with the proxy, which has this handler alone.
			return StringUtils.equals(methodName,NAME_EQUALS) ? Boolean.valueOf(proxy==args[0]) : method.invoke(this,args);
		} else {
			return method(method,args);
		}
	}

	/**
	 * Disposes the automation first, then any shell, frame and site this wrapper owns.
	 */
	private void release(){
		auto.dispose();
		// A child wrapper has no site of its own.
		if(siteman!=null) siteman.release();
	}

	/**
	 * Calls the automation method of the same name with its first letter upper-cased, so quit()
	 * invokes Quit.
	 */
	private Object method(Method method,Object[] args){
		String methodName = method.getName();
		methodName = StringUtils.capitalize(methodName);
		// Asks the automation for the dispatch ID of the single name, which lands in ids[0].
		int ids[] = auto.getIDsOfNames(new String[]{methodName});
		Variant ret = auto.invoke(ids[0],objsToVars(args));
		return varToObj(ret,method.getReturnType());
	}

	private Object getProp(Method method,Object[] args){
		String propName = method.getName().substring(STRLEN_GET);
		propName = StringUtils.capitalize(propName);
		int ids[] = auto.getIDsOfNames(new String[]{propName});
		Variant ret = auto.getProperty(ids[0],objsToVars(args));
		return varToObj(ret,method.getReturnType());
	}

	private void setProp(Method method,Object[] args){
		// For example, setVisible(true) writes the property Visible, and every argument goes to
		// setProperty as a Variant.
		String propName = method.getName().substring(STRLEN_SET);
		propName = StringUtils.capitalize(propName);
		int ids[] = auto.getIDsOfNames(new String[]{propName});
		auto.setProperty(ids[0],objsToVars(args));
	}

	/**
	 * Converts the result to the Java return type, checking the Variant type first and throwing if
	 * it does not match. A void return drops the result unchecked. Float and Double accept both
	 * VT_R4 and VT_R8.
	 */
	private Object varToObj(Variant var,Class clazz){
		int vartype = var.getType();
		if(clazz.equals(Void.TYPE)){
			return null;
		} else if(clazz.equals(Boolean.class) || clazz.equals(Boolean.TYPE)){
			if(vartype!=OLE.VT_BOOL) throw new IllegalArgumentException("Booleanに変換できないVariantです");
			return new Boolean(var.getBoolean());
		} else if(clazz.equals(Short.class) || clazz.equals(Short.TYPE)){
			if(vartype!=OLE.VT_I2) throw new IllegalArgumentException("Shortに変換できないVariantです");
			return new Short(var.getShort());
		} else if(clazz.equals(Integer.class) || clazz.equals(Integer.TYPE)){
			if(vartype!=OLE.VT_I4) throw new IllegalArgumentException("Integerに変換できないVariantです");
			return new Integer(var.getInt());
		} else if(clazz.equals(Float.class) || clazz.equals(Float.TYPE)){
			if(vartype!=OLE.VT_R4 && vartype!=OLE.VT_R8) throw new IllegalArgumentException("Doubleに変換できないVariantです");
			return new Float(var.getFloat());
		} else if(clazz.equals(Double.class) || clazz.equals(Double.TYPE)){
			if(vartype!=OLE.VT_R4 && vartype!=OLE.VT_R8) throw new IllegalArgumentException("Doubleに変換できないVariantです");
			return new Double(var.getDouble());
		} else if(clazz.equals(String.class)){
			if(vartype!=OLE.VT_BSTR) throw new IllegalArgumentException("Stringに変換できないVariantです");
			return var.getString();
		} else {
			// Any other return type is taken as a wrapper interface, so the Variant must hold a
			// dispatch.
			if(vartype!=OLE.VT_DISPATCH) throw new IllegalArgumentException("ラッパObjectに変換できないVariantです");
			// A null SiteManager means releasing this child wrapper disposes only its own
			// automation.
			return fact.createComObj(clazz,var.getAutomation(),null);
		}
	}

	/**
	 * Converts one argument by its runtime class. A ComObj is passed as its automation, and null
	 * becomes a null array slot.
	 */
	private Variant objToVar(Object obj){
		if(obj==null){
			return null;
		} else if(obj instanceof Boolean){
			Boolean bool = (Boolean)obj;
			return new Variant(bool.booleanValue());
		} else if(obj instanceof Short){
			Short shrt = (Short)obj;
			return new Variant(shrt.shortValue());
		} else if(obj instanceof Integer){
			Integer intgr = (Integer)obj;
			return new Variant(intgr.intValue());
		} else if(obj instanceof Float){
			Float flt = (Float)obj;
			return new Variant(flt.floatValue());
		} else if(obj instanceof Double){
			Double dble = (Double)obj;
			return new Variant(dble.doubleValue());
		} else if(obj instanceof String){
			return new Variant((String)obj);
		} else if(obj instanceof ComObj){
			ComObj comObj = (ComObj)obj;
			return new Variant(comObj.getAutomation());
		} else if(obj instanceof OleAutomation){
			return new Variant((OleAutomation)obj);
		} else {
			throw new IllegalArgumentException("Variantに変換できないObjectです");
		}
	}

	private Variant[] objsToVars(Object[] objs){
		// A call with no parameters reaches the proxy with null args, so null is treated as an
		// empty array.
		objs = (Object[])ObjectUtils.defaultIfNull(objs,new Object[0]);
		Variant[] ret = new Variant[objs.length];
		for(int i=0;i<ret.length;i++){
			ret[i] = objToVar(objs[i]);
		}
		return ret;
	}

}
