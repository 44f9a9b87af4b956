/*
 * Lets a COM wrapper expose its automation object and free it.
 */
package dradanex.java2com;

import org.eclipse.swt.ole.win32.OleAutomation;

public interface ComObj {

	public OleAutomation getAutomation();

	public void release();

}
