package org.eclipse.swt.ole.win32;

/**
 * Stand-in for SWT's Windows-only class OLE: the constants that the library and its tests use,
 * with COM's values.
 */
public class OLE {

	public static final short VT_EMPTY = 0;
	public static final short VT_I2 = 2;
	public static final short VT_I4 = 3;
	public static final short VT_R4 = 4;
	public static final short VT_R8 = 5;
	public static final short VT_BSTR = 8;
	public static final short VT_DISPATCH = 9;
	public static final short VT_BOOL = 11;
	public static final int OLEIVERB_PRIMARY = 0;
	public static final int S_OK = 0;

}
