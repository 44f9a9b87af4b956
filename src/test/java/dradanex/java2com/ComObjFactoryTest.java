/*
 * Checks ComObjFactory against a Scripting.Dictionary created by progId: each test wraps it in a
 * small interface and expects calls to reach Add, Exists, Remove, Count and Item, with Java values
 * turned into Variants and back. The helper as rewraps one proxy's automation in another
 * interface, so the same Item property can be read with a different return type. Tests cover
 * Object methods, strict Variant type matching, nested objects coming back as proxies, and release
 * removing the shell that creation adds.
 */
package dradanex.java2com;

import static org.junit.Assert.*;

import java.util.Set;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.ole.win32.OLE;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class ComObjFactoryTest {

	public interface Dict {
		public void add(Object key,Object item);
		public boolean exists(Object key);
		public void remove(Object key);
		public int getCount();
		public void setItem(Object key,Object item);
		public String getItem(Object key);
	}

	// One interface a return type, each reading the property Item.
	public interface Bools { public boolean getItem(Object key); }
	public interface Shorts { public short getItem(Object key); }
	public interface Ints { public int getItem(Object key); }
	public interface Floats { public float getItem(Object key); }
	public interface Doubles { public double getItem(Object key); }
	public interface Dicts { public Dict getItem(Object key); }

	private ComObjFactory fact = new ComObjFactory();

	private Dict create(){
		return (Dict)fact.createComObj(Dict.class,"Scripting.Dictionary",OLE.OLEIVERB_PRIMARY);
	}

	// Wraps the same automation in another interface.
	private <T> T as(Class<T> clazz,Object dict){
		// Both wrappers share dict's automation, so they see the same items; dict must be a proxy
		// from this factory or the cast to ComObj fails.
		return clazz.cast(fact.createComObj(clazz,((ComObj)dict).getAutomation(),null));
	}

	@Test
	public void wrapsComObjectByProgId(){
		Object dict = create();
		assertTrue(dict instanceof Dict && dict instanceof ComObj);
		// Object's methods stay with the proxy.
		assertTrue(Set.of(dict).contains(dict) && !dict.equals(create()));
		assertNotNull(dict.toString());
		// An unregistered progId fails while the control site is built, before any proxy exists.
		assertThrows(SWTException.class,() -> fact.createComObj(Dict.class,"No.Such",OLE.OLEIVERB_PRIMARY));
	}

	@Test
	public void readsConvertedProperties(){
		Dict dict = create();
		dict.add("b",true);
		dict.add("s",(short)2);
		dict.add("i",3);
		dict.add("f",1.5f);
		dict.add("d",0.1);
		dict.add("str","x");
		assertEquals(6,dict.getCount());
		assertTrue(as(Bools.class,dict).getItem("b"));
		assertEquals(2,as(Shorts.class,dict).getItem("s"));
		assertEquals(3,as(Ints.class,dict).getItem("i"));
		assertEquals(1.5f,as(Floats.class,dict).getItem("f"),0);
		// A delta of 0 needs exact round trips: 1.5f is exact in float, and 0.1 must come back as
		// the same double.
		assertEquals(0.1,as(Doubles.class,dict).getItem("d"),0);
		assertEquals("x",dict.getItem("str"));
		// Each return type takes only its own Variant type.
		assertThrows(IllegalArgumentException.class,() -> as(Bools.class,dict).getItem("i"));
		assertThrows(IllegalArgumentException.class,() -> as(Shorts.class,dict).getItem("i"));
		assertThrows(IllegalArgumentException.class,() -> as(Ints.class,dict).getItem("s"));
		assertThrows(IllegalArgumentException.class,() -> as(Floats.class,dict).getItem("i"));
		// Dict's getItem returns String, so an int item is rejected.
		assertThrows(IllegalArgumentException.class,() -> dict.getItem("i"));
		assertThrows(IllegalArgumentException.class,() -> as(Dicts.class,dict).getItem("i"));
	}

	@Test
	public void writesProperties(){
		Dict dict = create();
		dict.setItem("k","v");
		// Setting Item on an existing key replaces the value, so the count stays 1.
		dict.setItem("k","w");
		assertEquals(1,dict.getCount());
		assertEquals("w",dict.getItem("k"));
	}

	@Test
	public void callsMethodsWithConvertedArguments(){
		Dict dict = create();
		// Keys of different Java types stay distinct: true, short 1, int 1, 1.5f, 2.5 and "1" make
		// six entries.
		for(Object key : new Object[]{true,(short)1,1,1.5f,2.5,"1"}){
			dict.add(key,"v");
		}
		assertEquals(6,dict.getCount());
		assertTrue(dict.exists(2.5));
		dict.remove(1);
		assertFalse(dict.exists(1));
		// Removing int 1 leaves short 1, since keys match by type as well as value.
		assertTrue(dict.exists((short)1));
		// A long argument has no Variant mapping here.
		assertThrows(IllegalArgumentException.class,() -> dict.add(1L,"v"));
	}

	@Test
	public void wrapsNestedObjects(){
		Dict outer = create();
		Dict inner = create();
		outer.add("in",inner);
		// The nested item comes back as a Dict proxy over inner's object, so the add shows in
		// inner.
		as(Dicts.class,outer).getItem("in").add("k","v");
		assertTrue(inner.exists("k"));
	}

	@Test
	public void passesAutomationOn(){
		Dict dict = create();
		Dict other = create();
		// A raw automation is accepted as an argument, just like a proxy.
		dict.add("a",((ComObj)other).getAutomation());
		as(Dicts.class,dict).getItem("a").add("k","v");
		assertTrue(other.exists("k"));
	}

	@Test
	public void releaseDisposesSiteFrameAndShell(){
		Display display = Display.getDefault();
		int shells = display.getShells().length;
		ComObj dict = fact.createComObj(Dicts.class,"Scripting.Dictionary",OLE.OLEIVERB_PRIMARY);
		// Creating by progId adds one shell to the display.
		assertEquals(shells+1,display.getShells().length);
		// A child's release disposes its own automation alone.
		as(Dict.class,dict).add("self",dict);
		((ComObj)((Dicts)dict).getItem("self")).release();
		assertEquals(1,as(Dict.class,dict).getCount());
		assertEquals(shells+1,display.getShells().length);
		dict.release();
		assertEquals(shells,display.getShells().length);
		// The disposed automation serves no more calls.
		assertThrows(NullPointerException.class,() -> as(Dict.class,dict).getCount());
		// A second release does not throw.
		dict.release();
	}

}
