package dradanex.java2com;

import org.eclipse.swt.ole.win32.OLE;

/**
 * Adds the key and value pairs given as arguments to a Scripting.Dictionary, then prints the count
 * and each value read back through the wrapper.
 */
public class Example {

	public interface Dictionary {
		public void add(Object key,Object item);
		public int getCount();
		public String getItem(Object key);
	}

	public static void main(String[] args){
		Dictionary dict = (Dictionary)new ComObjFactory().createComObj(Dictionary.class,"Scripting.Dictionary",OLE.OLEIVERB_PRIMARY);
		for(int i=0;i+1<args.length;i+=2){
			dict.add(args[i],args[i+1]);
		}
		System.out.println("Count: "+dict.getCount());
		for(int i=0;i+1<args.length;i+=2){
			System.out.println(args[i]+" = "+dict.getItem(args[i]));
		}
		((ComObj)dict).release();
	}

}
