package org.eclipse.swt.ole.win32;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for SWT's Windows-only class OleAutomation, serving a stand-in for the COM server
 * Scripting.Dictionary in memory: the methods Add, Exists and Remove, the properties Count and Item.
 * A call that fails returns null, as SWT does.
 */
public class OleAutomation {

	private static final List<String> NAMES = List.of("Add","Exists","Remove","Count","Item");
	private static final int ADD = 0, EXISTS = 1, REMOVE = 2, COUNT = 3, ITEM = 4;

	Map<Object,Variant> items;

	public OleAutomation(OleClientSite clientSite){
		this(clientSite.items);
	}

	OleAutomation(Map<Object,Variant> items){
		this.items = items;
	}

	// Calls after dispose throw, as SWT's do.
	public void dispose(){
		items = null;
	}

	public int[] getIDsOfNames(String[] names){
		int id = NAMES.indexOf(names[0]);
		return id<0 ? null : new int[]{id};
	}

	public Variant invoke(int dispIdMember,Variant[] rgvarg){
		switch(dispIdMember){
		case ADD:
			// Add fails on a key that is there already.
			return items.putIfAbsent(rgvarg[0].value,rgvarg[1])==null ? new Variant() : null;
		case EXISTS:
			return new Variant(items.containsKey(rgvarg[0].value));
		case REMOVE:
			return items.remove(rgvarg[0].value)!=null ? new Variant() : null;
		default:
			return null;
		}
	}

	public Variant getProperty(int dispIdMember,Variant[] rgvarg){
		if(dispIdMember==COUNT) return new Variant(items.size());
		// Reading a missing key adds it with an empty item, as the dictionary does.
		if(dispIdMember==ITEM) return items.computeIfAbsent(rgvarg[0].value,key -> new Variant());
		return null;
	}

	// A put takes the key, then the value.
	public boolean setProperty(int dispIdMember,Variant[] rgvarg){
		if(dispIdMember!=ITEM) return false;
		items.put(rgvarg[0].value,rgvarg[1]);
		return true;
	}

}
