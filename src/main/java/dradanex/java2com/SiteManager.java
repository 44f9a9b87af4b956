/*
 * Holds the shell, frame and control site made for one COM object and disposes them in order, site
 * before frame before shell, skipping any already disposed.
 */
package dradanex.java2com;

import org.eclipse.swt.ole.win32.OleControlSite;
import org.eclipse.swt.ole.win32.OleFrame;
import org.eclipse.swt.widgets.Shell;

public class SiteManager {

	private Shell shell;
	private OleFrame frame;
	private OleControlSite site;

	public SiteManager(Shell shell,OleFrame frame,OleControlSite site){
		this.shell = shell;
		this.frame = frame;
		this.site = site;
	}

	public void release(){
		if(!site.isDisposed()) site.dispose();
		if(!frame.isDisposed()) frame.dispose();
		if(!shell.isDisposed()) shell.dispose();
	}

}
