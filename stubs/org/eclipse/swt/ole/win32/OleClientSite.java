package org.eclipse.swt.ole.win32;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for SWT's Windows-only class OleClientSite: a composite that holds the COM object, here
 * the items of the stand-in Scripting.Dictionary that OleAutomation serves.
 */
public class OleClientSite extends Composite {

	// Items by the value of their key, kept as the Variants given.
	final Map<Object,Variant> items = new HashMap<>();

	protected OleClientSite(Composite parent,int style){
		super(parent,style);
	}

	public int doVerb(int verb){
		return OLE.S_OK;
	}

}
