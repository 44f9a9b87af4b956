package org.eclipse.swt.ole.win32;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for SWT's Windows-only class OleFrame: a plain composite that holds the site.
 */
public class OleFrame extends Composite {

	public OleFrame(Composite parent,int style){
		super(parent,style);
	}

}
