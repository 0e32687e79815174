/*
 * Stores two ints in an array; equals(Pair) overloads rather than overrides Object.equals, so
 * value comparison applies only where the argument's static type is Pair.
 */
package mypackage;

public class Pair {
	int[] v;
	
	public Pair(int a , int b){
		v = new int[2];
		v[0] = a;
		v[1] = b;
	}

	public Pair(Pair aPair){
		v= new int[2];
		this.v[0]= aPair.getFirst();
		this.v[1]= aPair.getSecond();
	}

	
	public int getFirst(){
		return v[0];
	}
	
	public int getSecond(){
		return v[1];
	}
	
	public String toString(){
		return "<"+v[0] +","+v[1]+">";
	
	}
	
	public boolean equals(Pair aPair){
		if(aPair.getFirst() == this.getFirst() && aPair.getSecond() == this.getSecond())
			return true;
		return false;
	}
	
}
