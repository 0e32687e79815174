package mypackage;

import java.util.Iterator;
import java.util.Vector;

/**
 * Undirected graph over at most MAX_VERTS Pair-labelled vertices, stored in insertion order with
 * no gaps; adjacency is a 0/1 matrix.
 */
class Graph 
{
private final int MAX_VERTS = 100; //max number of vertices in graph
private Vertex vertexList[]; 	   //list of vertices
private int adjMat[][];            //adjacency matrix
private int nVerts;                //current number of vertices
private StackX theStack;
private Vector<Vector<Pair>> cycles;
//--------------------------------------------------------------
//constructor
public Graph()                     
   {
   vertexList = new Vertex[MAX_VERTS];
                                   //adjacency matrix
   adjMat = new int[MAX_VERTS][MAX_VERTS];
   nVerts = 0;
   for(int y=0; y<MAX_VERTS; y++)  //set adjacency
      for(int x=0; x<MAX_VERTS; x++)  //  matrix to 0
         adjMat[x][y] = 0;
   theStack = new StackX();
   cycles = new Vector<Vector<Pair>>();
   }  //end constructor
//--------------------------------------------------------------
public void addVertex(Pair lab)
   {
   // Adding more than MAX_VERTS vertices throws ArrayIndexOutOfBoundsException.
   vertexList[nVerts++] = new Vertex(lab);
   }
//--------------------------------------------------------------
public void addEdge(int start, int end)
   {
   // Both directions are always set, so the matrix stays symmetric.
   adjMat[start][end] = 1;
   adjMat[end][start] = 1;
   }
//--------------------------------------------------------------
public void addEdge(Pair start, Pair end)
{
	// Both labels must already be added before this call.
	addEdge(getVertInd(start),getVertInd(end));
}

//--------------------------------------------------------------
public void displayVertex(int v)
   {
   System.out.println(vertexList[v].getLabel());
   }
//--------------------------------------------------------------
public void dfs()               // depth-first search
   {                            // begin at vertex 0
   // Starts at vertex 0, so at least one vertex is needed. Each newly visited vertex records its
   // stack parent as father, which getAdjUnvisitedVertex follows to record cycles.
   System.out.println("starting dfs");
   hello.printDoubleArray(adjMat);
   vertexList[0].visited();     // mark it
   displayVertex(0);            // display it
   theStack.push(0);            // push it

   while( !theStack.isEmpty() ) // until stack empty,
      {
      // get an unvisited vertex adjacent to stack top
      int v = getAdjUnvisitedVertex( theStack.peek() );
      if(v == -1)               // if no such vertex,
         theStack.pop();
      else                      // if it exists,
         {
         System.out.println("updating AdjUnvisitedVertex " + v);
         vertexList[v].visited();  // mark it
         vertexList[v].setFather(vertexList[theStack.peek()].getLabel());
                                   //display it
         displayVertex(v);
         theStack.push(v);         //push it
        System.out.println("updated " + v+ " as " +  vertexList[v]);
         }
      }                         //end while
   // stack is empty, so we're done
   for(int j=0; j<nVerts; j++)   // reset flags
      vertexList[j].notVisited();
   }
//---------------- ----------------------------------------------
// returns an unvisited vertex adjacent to vertex v

public int getAdjUnvisitedVertex(int v)
   {
   System.out.println("started getAdjUnvisitedVertex with " +v);
   // A visited neighbour closes a cycle: labels are collected by following fathers from v to j and
   // added to cycles, once, before the scan continues. The father itself, and a descendant (the
   // walk reaches the root first), close none.
   for(int j=0; j<nVerts; j++)
      if(adjMat[v][j]==1)
      {
	  if(vertexList[j].wasVisited()==false)
	  {
	  	return j;			
	  			
	  }
      System.out.println("finding a cycle between " + v +" and "+ j);
      System.out.println("vertex j =  " + vertexList[j]);
	  	Vector<Pair> cycle = new Vector<Pair>();
	  	cycle.add(vertexList[v].getLabel());
	  	int node = v;
	  	while(node != j && !vertexList[node].getFather().equals(vertexList[node].getLabel())){
	  		System.out.println("node = " +  node);
	  		node = getVertInd(vertexList[node].getFather());
	  		cycle.add(vertexList[node].getLabel());
	  	}
	  	if(node == j && cycle.size() > 2 && !cycles.toString().contains(cycle.toString()))
	  		cycles.add(cycle);
	  }
	  
   return -1;
   }
/**
 * Gathers cycles from every vertex whose seller is a, so a cycle through two such vertices is
 * listed from each.
 */
public Vector<Vector<Pair>> getCyclesContaining(int a){
	Vector<Vector<Pair>> cyclesContainingA = new Vector<Vector<Pair>>();
	int i = 0;
	while(i < nVerts){
		if(vertexList[i].getLabel().getFirst() == a){
			for(Vector<Integer> cycle: getCyclesContVert(i)){
				Iterator<Integer> iter = cycle.iterator();
				Vector<Pair> trueCycle = new Vector<Pair>();
				while(iter.hasNext()){
					trueCycle.add(vertexList[iter.next()].getLabel());
				}
				cyclesContainingA.add(trueCycle);
			}
		}
		i++;
	}
	return cyclesContainingA;
}

/**
 * Breadth-first over simple paths from index; a path is extended only to vertices not already on
 * it, and the queue holds every such path.
 */
private Vector<Vector<Integer>>  getCyclesContVert(int index) {
	Vector<Vector<Integer>> cycles1 = new Vector<Vector<Integer>>();
	Vector<Vector<Integer>> Q = new Vector<Vector<Integer>>();
	// Q is a queue of partial paths, each one extended from its last vertex
	Vector<Integer> v = new Vector<Integer>();
	v.add(index);
	Q.add(v);
	
	while(!Q.isEmpty()){
		Vector<Integer> N = Q.remove(0);
		Integer n = N.lastElement();
		for(int i = 0; i < nVerts; i++){    //vertices are stored from index 0 on with no holes
			if(adjMat[n][i] > 0 && !N.contains(i)){
				Vector<Integer> O = new Vector<Integer>(N);
				O.add(i);
				Integer nPrime = O.get(0);
				// Because the matrix is symmetric, any neighbour closes a two-vertex cycle at
				// once, and each longer cycle appears once per direction.
				if(adjMat[i][nPrime] > 0){
					cycles1.add(new Vector<Integer>(O));
				}
				Q.add(O);
			}
		}
	}
	return cycles1;
}


	// returns the index of the vertex with the given label, or -1
	
	private int getVertInd(Pair v)
	{
		// Scans all MAX_VERTS slots rather than nVerts. An absent label reaches a null slot and
		// throws, so -1 comes back only when every slot is filled.
		for(int i=0; i<vertexList.length; i++)
			if(vertexList[i].isLabel(v))
				return i;
		return -1;

	}

	}//end class Graph
