package org.eclipse.swt.ole.win32;

/**
 * Stand-in for SWT's Windows-only class Variant: a COM type and the Java value it holds.
 */
public class Variant {

	private short type;
	final Object value;

	private Variant(short type,Object value){
		this.type = type;
		this.value = value;
	}

	public Variant(){
		this(OLE.VT_EMPTY,null);
	}

	public Variant(boolean val){
		this(OLE.VT_BOOL,val);
	}

	public Variant(short val){
		this(OLE.VT_I2,val);
	}

	public Variant(int val){
		this(OLE.VT_I4,val);
	}

	public Variant(float val){
		this(OLE.VT_R4,val);
	}

	public Variant(double val){
		this(OLE.VT_R8,val);
	}

	public Variant(String string){
		this(OLE.VT_BSTR,string);
	}

	public Variant(OleAutomation automation){
		this(OLE.VT_DISPATCH,automation);
	}

	public short getType(){
		return type;
	}

	public boolean getBoolean(){
		return (Boolean)value;
	}

	public short getShort(){
		return ((Number)value).shortValue();
	}

	public int getInt(){
		return ((Number)value).intValue();
	}

	public float getFloat(){
		return ((Number)value).floatValue();
	}

	public double getDouble(){
		return ((Number)value).doubleValue();
	}

	public String getString(){
		return (String)value;
	}

	// A new automation on the same object, as SWT gives.
	public OleAutomation getAutomation(){
		return new OleAutomation(((OleAutomation)value).items);
	}

}
