/*
 * Holds a Pair label, a visited flag and a father label for backtracking; a vertex counts as a
 * root while its father equals its label, which both constructors set up.
 */
package mypackage;

class Vertex {
private Pair label;        // label of the vertex
private Pair father; // remember father for backtracking
private boolean wasVisited;
//--------------------------------------------------------------
public Vertex(Pair label)   // constructor

   {
   // Copies the argument, so later writes to the caller's Pair array do not change this label.
   this.label = new Pair(label);
   wasVisited = false;
   father = this.label;    // if father==label, then label is root
   }
//--------------------------------------------------------------
public Vertex(int first, int second) // constructor

   {
   this.label = new Pair(first,second);
   wasVisited = false;
   father = label;         // if father==label, then label is root
   }
//--------------------------------------------------------------
public Pair getLabel()
{
   // Returns a copy, so callers cannot alter the stored label through its package-visible array.
   return new Pair(label);
}
//--------------------------------------------------------------
public boolean wasVisited()
   { return wasVisited; }
//--------------------------------------------------------------
public void visited()
   { wasVisited = true; }
//--------------------------------------------------------------
public void setFather(Pair label)
   {
   // Stores a copy of the given label; getFather also hands out a copy.
   father = new Pair(label);
   }
   //--------------------------------------------------------------
   public Pair getFather()
      {
      return new Pair(father);
      }
//--------------------------------------------------------------
public void notVisited()
   { wasVisited = false; }
//--------------------------------------------------------------
//--------------------------------------------------------------
public boolean isLabel(Pair v)
{
	// Compares both ints through Pair.equals(Pair), not by reference.
	return this.label.equals(v);

}

public String toString()
   {
	   return "label = "+label+", visited = "+wasVisited+", father = "+father;
   }

}  // end class Vertex
