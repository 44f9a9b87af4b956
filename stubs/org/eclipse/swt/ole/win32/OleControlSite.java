package org.eclipse.swt.ole.win32;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for SWT's Windows-only class OleControlSite: Scripting.Dictionary is the one progId
 * registered.
 */
public class OleControlSite extends OleClientSite {

	public OleControlSite(Composite parent,int style,String progId){
		super(parent,style);
		if(!"Scripting.Dictionary".equals(progId)) throw new SWTException("Class not registered: "+progId);
	}

}
