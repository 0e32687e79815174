package mypackage;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

/**
 * A bipartite network of sellers (indexes into alphas) and buyers (indexes into prices). The
 * constructor pushes a maximum flow through it at once. Vertices share one numbering: seller i is
 * i and buyer j is alphas.length+j. existPath_new adds -1 as an extra source and
 * alphas.length+prices.length as an extra sink. Every write to edgesCap is matched by the same
 * write to directFlow.
 */
public class Flow_net {	
	// matrix (finite vec) of indexes of sellers
	private double[] alphas;
	// matrix (finite vec) of indexes of buyers
	private double[] prices;
	// matrix (alphas x prices) of bollean edges
	private boolean[][] edges;
	// matrix (alphas x prices) of capacities on the edges
	private double[][] edgesCap;
	// vector of all vertices in S+
	private Vector<Integer> S_plus;
	// vector of all seller vertices that are neither reachable from the source nor can reach the destination
	private Vector<Integer> S_zero;
	// vector of all vertices in S- s.t they are not reachable from the source, but can reach the destination
	private Vector<Integer> S_minus;
	// vector of all vertices in J+
	private Vector<Integer> J_plus;
	// vector of all vertices in J0, s.t they are neither reachable from the source nor can reach the destination
	private Vector<Integer> J_zero;
	// vector of all vertices in J- s.t they are not reachable from the source, but can reach the destination
	private Vector<Integer> J_minus;
	//matrix to to know how much is going back and forth on the same edge
	private double[][] directFlow;
	private double minCutValue;
	/** a function for the constructor
	 * @param src  the sellers' values
	 * @param dest  the buyers' values
	 * @param arc  a boolean matrix of all possible arcs
	 */
	public Flow_net(double[] src, double[] dest, boolean[][] arc)
	{	this.alphas = copyDoubleArr(src);
		this.prices = copyDoubleArr(dest);
		this.edges = copyBooleanSquareArr(arc);
		this.edgesCap = new double[alphas.length][prices.length];
		this.directFlow = new double[alphas.length][prices.length];
		this.S_plus = new Vector<Integer>();
		this.S_zero = new Vector<Integer>();
		this.S_minus = new Vector<Integer>();
		this.J_plus = new Vector<Integer>();
		this.J_zero = new Vector<Integer>();
		this.J_minus = new Vector<Integer>();
		// Each call of getMinCutVal reruns the search on the current edgesCap and directFlow and
		// appends to the six partition vectors without clearing them; getMinCutValue returns this
		// stored result.
		this.minCutValue = getMinCutVal();
	}

	// returns the min cut value in the net
	public double getMinCutValue()
	{
		return minCutValue;		
	}
	/**
	 * Sums the flow over all seller-buyer edges, which is the minimal cut value once no augmenting
	 * path is left. Each move raises the sum by the amount it moves: a seller with 3 and a buyer
	 * with 2 sharing one arc end at 2.
	 */
	public double getMinCutVal(){
		double minCut =  0;
		// refresh edges' vector
		getMinCut();
		for(int i = 0; i< alphas.length; i++){
			for(int j = 0; j< prices.length; j++){
				minCut += directFlow[i][j];
			}
		}
		return minCut;		
	}
	/** getS_plus
	 * @param none
	 * 	 vector of indexes of sellers in A+
	 * 	 at the end of getMinCut, S_plus will always refer to the minimal A+ among all possible choices for A+
	 */
	public Vector<Integer> getS_plus(){
		// Returns the internal vector itself, so changes made by the caller show up in this
		// object; the same holds for the other five getters.
		return this.S_plus;
	}
	public Vector<Integer> getS_zero(){
		return this.S_zero;
	}
	public Vector<Integer> getS_minus(){
		return this.S_minus;
	}
	public Vector<Integer> getJ_plus(){
		return this.J_plus;
	}
	public Vector<Integer> getJ_zero(){
		return this.J_zero;
	}
	public Vector<Integer> getJ_minus(){
		return this.J_minus;
	}

	/* private method that returns a boolean matrix of the minimal cut
	 *  first row is A+, binary matrix of size alphas.length
	 * 	second row is P+, binary matrix of size prices.length
	 */
	private boolean[][] getMinCut()
	{
		// getMinCutRec uses these copies as remaining capacities and drives them toward zero.
		// alphas and prices must stay whole because getAlloc and getAllocEpsilon divide by prices.
		double[] srcClone = copyDoubleArr(this.alphas);
		double[] destClone = copyDoubleArr(this.prices);
		return getMinCutRec(srcClone,destClone);		
	}

	/**
	 * Turns money flow into quantity per edge: 6 sent to a buyer priced 3 gives 2. A zero price
	 * yields Infinity, or NaN where the flow is also zero.
	 */
	public double[][] getAlloc(){
		double[][] answer = new double [alphas.length][prices.length];
		for(int i = 0; i< alphas.length; i++){
			for(int j = 0; j< prices.length; j++){
				answer[i][j] = directFlow[i][j]/prices[j];
			}
		}
		return answer;
	}

	/**
	 * flowType[i] selects how seller i's row gives up epsilon. 0 takes epsilon from every edge
	 * above 1e-6. 1 splits it over the edges carrying about one full unit. 2 takes it from each
	 * edge equal to the row's largest capacity. Any other value leaves the row at zero, and
	 * flowType needs at least alphas.length entries.
	 */
	public double[][] getAllocEpsilon(double epsilon, int[] flowType){
		double[][] epsFlow = new double[alphas.length][prices.length];
		for(int i=0; i< alphas.length; i++){
			for(int j=0; j< prices.length; j++){
				if(flowType[i]==0){
					if(edgesCap[i][j]> 0.000001){
						epsFlow[i][j] = (edgesCap[i][j]-epsilon)/prices[j];
					} else {epsFlow[i][j] =0;}	
				}
				if(flowType[i]==1){
					int number = 0;
					for (int k=0; k< prices.length; k++){
						// A full unit means capacity/price above 1-1e-5, so rounding residue just
						// under one still counts.
						if(edgesCap[i][k]/prices[k]> 1-0.00001){
							number ++;
						}
					}
					// This is the same test as the count, so number is at least 1 here and never
					// divides by zero. With epsilon 0.3 and two full edges, each loses 0.15.
					if(edgesCap[i][j]/prices[j]> 1-0.00001){
						epsFlow[i][j] = (edgesCap[i][j]-((epsilon/number)))/prices[j];
					}
					else{
						epsFlow[i][j] = (edgesCap[i][j])/prices[j];
					}
				}
				if(flowType[i]==2){
					double maxim =0.0;
					for (int k=0; k< prices.length; k++){
						if(edgesCap[i][k]> maxim){
							maxim = edgesCap[i][k];
						}
					}
					// Exact comparison: every edge tied for the maximum loses the whole epsilon,
					// not a share.
					if(edgesCap[i][j] == maxim){
						epsFlow[i][j] = (edgesCap[i][j]-((epsilon)))/prices[j];
					}
					else{
						epsFlow[i][j] = (edgesCap[i][j])/prices[j];
					}				
				}
			}
		}
		return epsFlow;
	}
	// copies a vector of doubles
	private static double[] copyDoubleArr(double[] double_arr)
	{
		double[] temp = new double[double_arr.length];
		for(int i=0; i<double_arr.length; i++)
		{
			temp[i] = double_arr[i];
		}		
		return temp;		
	}
	// copies a square matrix of bollean
	private static boolean[][] copyBooleanSquareArr(boolean[][] arr)
	{
		// Rows are sized from arr[0], so an empty arr throws and no row may be longer than the
		// first; shorter rows leave false in the rest.
		boolean[][] temp = new boolean[arr.length][arr[0].length];
		for(int i=0; i<arr.length; i++)
			for(int j=0; j<arr[i].length; j++)
			{
				temp[i][j] = arr[i][j];
			}		
		return temp;		
	}

	/* private method that derives the minimal cut
	 *                    Input 
	 * 	src :   a vector of the sellers tokens (no changes are required in this vector -> a clone is made for it. No deep clone, for it is just a vector of doubles)
	 * 	dest:   a vector of the buyers tokens  (no changes are required in this vector -> a clone is made for it. No deep clone, for it is just a vector of doubles)
	 *                   Output 
	 * 	minCut:   the Boolean matrix 2 x max{src.size(),dest.size()}.
	 * */
	
	private boolean[][] getMinCutRec(double[] src, double[] dest)
	{
		// get the vertex with minimal remaining capacity that still has an arc to expand; -1 if there is none, if it is int j<alphas.length it is a seller, if it is int j>=alphas.length then it is buyer j-alphas.length
		int ind = getMinArc(src, dest);
		// A vertex with capacity below 1 is saturated in one move before any augmenting path is
		// tried; path search runs only when no such vertex has a partner left.
		if(ind >= 0)
		{
			updateArcs(ind, src, dest);
		}
		else	
		{
			if(!this.improvePath(src, dest))
			{
				// With no move and no augmenting path left, the residual capacities fix the cut.
				return getFinalCut(src, dest);
			}
		}
		// One recursion level per move or augmentation, so depth equals their count.
		return getMinCutRec(src, dest);				
	}
	
	/** 
	 * @param src sellers
	 * @param dest buyers
	 * 			find any flow on a path who's one of the ends is capacity free, then improve this path to be flow free!
	 * 			for this a vertex to vertex path has to be found
	 * @return was a path found and changed? if yes, true, else, false
	 */	
	private boolean improvePath(double[] src, double[] dest) {
		// Tries seller-buyer pairs in index order, both with capacity left, and stops at the first
		// successful augmentation.
		for(int i=0; i<src.length; i++)	
			if(src[i]>0)
				for(int j=0; j<dest.length; j++)
				if(dest[j]>0 && existPath(i, j, src,dest))
					return true;
		return false;
	}

	/**
	 * Breadth-first search from seller src in the residual graph. It moves forward along any arc
	 * in edges with no capacity limit, and back from a buyer only to sellers whose edge carries
	 * flow. dest is a buyer index and is offset here. On success the flow is augmented in place
	 * and both end capacities are reduced.
	 */
	private boolean existPath(int src, int dest, double[] alloc_alpha, double[] alloc_beta) {
		Vector v = new Vector(); //Queue of vertices that should be visited
		TreeMap f = new TreeMap(); //Fathers of vertices.f.get(k)=k iff k is start
		v.add(src);
		f.put(src, src);
		
		while(v.size()>0)
		{
			int i = (Integer)v.remove(0);

			if(i<alloc_alpha.length) // currently in supply vertex
			{
				for(int j=0; j<alloc_beta.length; j++) // search forward
					if(edges[i][j]==true)
						if(!f.containsKey(j+alloc_alpha.length))
						{
							v.add(j+alloc_alpha.length);
							f.put(j+alloc_alpha.length, i);
						}	
				
			}
			else // currently in demand vertex
			{
				for(int j=0; j<alloc_alpha.length; j++) // search backwards			 
					if(edgesCap[j][i-alloc_alpha.length]>0)
						if(!f.containsKey(j))
						{
							v.add(j);
							f.put(j, i);
						}
			}
		}
		if(f.containsKey(dest+alloc_alpha.length))
		{		
			// capacity we can move maximaly from here (to have a reverse path)
			double cap = alloc_beta[dest];
			// The bottleneck starts at the buyer's remaining capacity, is lowered by each backward
			// edge, and finally by the seller's remaining capacity.
			int i = dest+alloc_alpha.length;
			int j;
			// walk back two steps at a time, from demand vertex to demand vertex
			while(((Integer)f.get(i))!=src)
			{
				j = ((Integer)f.get(i));			
				if (j<alloc_alpha.length)
				{
					// source
					if(j==src)
						if(alloc_alpha[j]<cap)
							cap = alloc_alpha[j];
					// Backward edge from seller j to the buyer it was reached from; no more than
					// its current flow can be withdrawn.
					if(edgesCap[j][((Integer)f.get(j))-alloc_alpha.length]<cap)
						cap = edgesCap[j][((Integer)f.get(j))-alloc_alpha.length];							
				}
				i = ((Integer)f.get(j));
			}	
			j = ((Integer)f.get(i));
			// we are now at source
			if(alloc_alpha[src]<cap)
				cap = alloc_alpha[j];
			// A zero bottleneck leaves everything unchanged.
			if(cap==0)
				return false; // we could not improve at all
			// Forward edges gain cap and backward edges lose it, so total flow rises by exactly
			// cap. Example: seller left 0.5, buyer left 0.7, and one backward edge carrying 0.4
			// give cap 0.4.
			i = dest+alloc_alpha.length;
			while(i!=src)
			{
				if(i>=alloc_alpha.length) // into demand
				{
					edgesCap[((Integer)f.get(i))][i-alloc_alpha.length] +=cap;
					directFlow[((Integer)f.get(i))][i-alloc_alpha.length] += cap;
				}else					   // out supply
				{
					edgesCap[i][((Integer)f.get(i))-alloc_alpha.length] -=cap;
					directFlow[i][((Integer)f.get(i))-alloc_alpha.length] -= cap;
				}
				i = ((Integer)f.get(i));
			}
			// now we update the remaining capacities at both ends of the path
			
			alloc_beta[dest] -= cap;
			alloc_alpha[src]-= cap;
						
			return true;
		}
		return false;
		
	}

	/** get the cut / separation of purchasr/sellers graph
	 * @param src
	 * @param dest
	 * @return a matrix first row is A+, second row is P+, in this matrix the minimal A+ is found among all choices for A+.
	 */
	private boolean[][] getFinalCut(double[] src, double[] dest) {
		// A vertex goes into the plus set if it is reachable from the source in the residual
		// graph. Otherwise it goes into the minus set if it can reach the sink, and into the zero
		// set if not. Only plus vertices are marked true. Columns cover the longer side, so the
		// shorter row ends in unused false entries.
		boolean[][] firstCut = new boolean[2][Math.max(src.length, dest.length)];
		for(int i=0; i<src.length; i++)
		{
			if(reachable(i ,src, dest))
			{
				firstCut[0][i] = true;
				S_plus.add(i);
			}
			else if(canReachEnd(i ,src, dest)){
				S_minus.add(i);
			}else
			{
				S_zero.add(i);
			}
		}
		for(int j=0; j<dest.length; j++)
		{
			if(reachable(j+src.length, src, dest))
			{
				firstCut[1][j] = true;
				J_plus.add(j);
			}
			else if(canReachEnd(j+src.length ,src, dest)){
				J_minus.add(j);
			}
			else{
				J_zero.add(j);
			}
		}

		return firstCut;
	}

	/**
	 * @param src remaining capacities of the sellers
	 * @param dest remaining capacities of the buyers
	 * @return the index of the vertex with the smallest positive capacity below 1 that has an arc to a vertex with positive capacity
	 *         (buyers are offset by src.length), or -1 if there is none.
	 */
	private int getMinArc(double[] src, double[] dest) {
		// min starts at 1, so only capacities strictly between 0 and 1 qualify. Buyers must be
		// strictly smaller, so a seller wins a tie: seller 0.4 and buyer 0.4 return the seller.
		double min = 1;
		int ind = -1;
		for(int i=0; i<src.length; i++)
			if(src[i]>0 && src[i]<min)
			{
				boolean found = false;
				for(int j=0; j<dest.length; j++)
					if(edges[i][j] && dest[j]>0)
					{
						found = true;
						break;
					}
				if(found)
				{
					ind = i;
					min = src[i];
				}
			}
		for(int j=0; j<dest.length; j++)
			if(dest[j]>0 && dest[j]<min)
			{
				boolean found = false;
				for(int i=0; i<src.length; i++)
					if(edges[i][j] && src[i]>0)
					{
						found = true;
						break;
					}
				if(found)
				{
					ind = j+src.length;
					min = dest[j];
				}
			}
		return ind;
	}

	/**
	 * Capacity of a vertex in the shared numbering.
	 */
	private double getArcCap(int ind, double[] src, double[] dest) {
		double cap = 0;
		if(ind>=src.length)
		{
			cap = dest[ind-src.length];
		}
		else 
		{
			cap = src[ind];		
		}
		return cap;
	}

	/**
	 * Sends all of desc's remaining capacity over its first arc to a partner that still has
	 * capacity, then zeroes desc. If no such partner exists, only the zeroing happens.
	 */
	private void updateArcs(int desc, double[] src, double[] dest) {
		if(desc>=src.length)
		{
			// from dest to src
			int indDest = desc-src.length;
			// When called from getMinCutRec, getMinArc chose the smallest qualifying capacity, so
			// the partner holds at least as much and does not drop below zero.
			for(int i=0; i<src.length; i++)	
				if(edges[i][indDest] && src[i]>0)
				{
					src[i] -= dest[indDest];
					edgesCap[i][indDest] += dest[indDest];
					directFlow[i][indDest] += dest[indDest];
					break;
				}
			dest[indDest]=0;;
		}
		else
		{
			// from src to dest
			int indSrc = desc;
			// The same bound holds here: the buyer has at least src[indSrc] left.
			for(int i=0; i<dest.length; i++)	
				if(edges[indSrc][i] && dest[i]>0)
				{
					edgesCap[indSrc][i] += src[indSrc];	
					dest[i] -= src[indSrc];
					directFlow[indSrc][i] += src[indSrc];
					break;
				}
			src[indSrc]=0;
		}
	}
	/**
	 * @param desc vertex number 
	 * @param alloc_alpha alpha values of the sellers at the current time 
	 * @param alloc_beta beta values of the buyers at the current time
	 * @param giveAlloc the allocation matrix for this purpose. 
	 */
	private void updateArcs(int desc, double[] alloc_alpha, double[] alloc_beta, double[][] giveAlloc) {
		// Same greedy move as the other overload, but it records quantity (amount divided by
		// price) into giveAlloc and leaves edgesCap and directFlow untouched.
		if(desc>=alloc_alpha.length)
		{
			// from dest to src
			int indDest = desc-alloc_alpha.length;
			for(int i=0; i<alloc_alpha.length; i++)	
				if(edges[i][indDest] && alloc_alpha[i]>0)
				{
					alloc_alpha[i] -= alloc_beta[indDest];
					giveAlloc[i][indDest] = alloc_beta[indDest]/prices[indDest];
					break;
				}
			alloc_beta[indDest]=0;;
		}
		else
		{
			// from src to dest
			int indSrc = desc;
			for(int i=0; i<alloc_beta.length; i++)	
				if(edges[indSrc][i] && alloc_beta[i]>0)
				{
					alloc_beta[i] -= alloc_alpha[indSrc];
					giveAlloc[indSrc][i] = alloc_alpha[indSrc]/prices[i];
					break;
				}
			alloc_alpha[indSrc]=0;
		}
	}
	
	/**
	 * reachable searches from the extra source -1; canReachEnd searches toward the extra sink
	 * alphas.length+prices.length.
	 */
	private boolean reachable(int x, double[] src, double[] dest) {
		if(existPath_new(-1 , x, src, dest))
		{
			return true;
		}
		return false;
	}
	private boolean canReachEnd(int x, double[] src, double[] dest) {
		if(existPath_new(x , src.length+dest.length, src, dest))
		{
			return true;
		}
		return false;
	}

	/**
	 * Searches along flow-carrying edges only, in both directions; dest is taken in the shared
	 * numbering, not as a buyer index.
	 */
	private boolean existPath_func(int src, int dest, double[] alloc_alpha, double[] alloc_beta) {
		Vector v = new Vector(); //Queue of vertices that should be visited
		TreeMap f = new TreeMap(); //Fathers of vertices.f.get(k)=k iff k is start
		v.add(src);
		f.put(src, src);
		
		while(v.size()>0)
		{
			int i = (Integer)v.remove(0);

			if(i<alloc_alpha.length) // currently in supply vertex
			{
				for(int j=0; j<alloc_beta.length; j++) // search forward
					if(edgesCap[i][j]>0)
						if(!f.containsKey(j+alloc_alpha.length))
						{
							v.add(j+alloc_alpha.length);
							f.put(j+alloc_alpha.length, i);
						}								
			}
			else // currently in demand vertex
			{
				for(int j=0; j<alloc_alpha.length; j++) // search backwards			 
					if(edgesCap[j][i-alloc_alpha.length]>0)
						if(!f.containsKey(j))
						{
							v.add(j);
							f.put(j, i);
						}
			}
		}
		if(f.containsKey(dest))
		{		
			return true;
		}
		return false;
		
	}
	/**
	 * Residual search including the extra source -1 and sink alphas.length+prices.length. Amounts
	 * at or below 1e-8 count as empty so rounding residue does not join vertices. A seller with
	 * any capacity left also leads back to -1, and the sink is recorded but never expanded.
	 */
	private boolean existPath_new(int src, int dest, double[] alloc_alpha, double[] alloc_beta) {
		Vector v = new Vector(); //Queue of vertices that should be visited
		TreeMap f = new TreeMap(); //Fathers of vertices.f.get(k)=k iff k is start
		v.add(src);
		f.put(src, src);
		
		while(v.size()>0)
		{
			int i = (Integer)v.remove(0);
			if(i==-1) //Checking forward from src
			{
				for(int j=0; j<alloc_alpha.length; j++) 
					if(alloc_alpha[j]>0.00000001)
						if(!f.containsKey(j))
						{
							v.add(j);
							f.put(j, i);
						}
			}
			else
				if(i<alloc_alpha.length) // currently in supply vertex
				{
					for(int j=0; j<alloc_beta.length; j++) // search forward
						if(edges[i][j]==true)
							if(!f.containsKey(j+alloc_alpha.length))
							{
								v.add(j+alloc_alpha.length);
								f.put(j+alloc_alpha.length, i);
							}	
					if(alloc_alpha[i]>0)
						if(!f.containsKey(-1))
						{
							v.add(-1);
							f.put(-1,i);
						}
				}
				else
					if(i<alloc_alpha.length+alloc_beta.length) // currently in buyer vertex
					{
						for(int j=0; j<alloc_alpha.length; j++) // search forward
							if(edgesCap[j][i-alloc_alpha.length]>0.00000001)
								if(!f.containsKey(j))
								{
									v.add(j);
									f.put(j, i);
								}	
						if(alloc_beta[i-alloc_alpha.length]>0.00000001)
							if(!f.containsKey(alloc_alpha.length+alloc_beta.length))
							{
								v.add(alloc_alpha.length+alloc_beta.length);
								f.put(alloc_alpha.length+alloc_beta.length,i);
							}
					}
		}
		if(f.containsKey(dest))
		{		
			return true;
		}
		return false;
		
	}
	
	/**
	 * dest is a buyer index and is offset here. The search goes from seller to buyer only over
	 * positive edgesCap, and from buyer to seller only over negative edgesCap.
	 */
	public boolean existFlow(int src, int dest)
	{
		dest = dest + alphas.length;
		Vector v = new Vector(); //Queue of vertices that should be visited
		TreeMap f = new TreeMap(); //Fathers of vertices.f.get(k)=k iff k is start
		v.add(src);
		f.put(src, src);
		
		while(v.size()>0)
		{
			int i = (Integer)v.remove(0);

			if(i<alphas.length) // currently in supply vertex
			{
				for(int j=0; j<prices.length; j++) // search forward
						if(edgesCap[i][j]>0)
							if(!f.containsKey(j+alphas.length))
							{
								v.add(j+alphas.length);
								f.put(j+alphas.length, i);
							}	
			}
			else
			{
				for(int j=0; j<alphas.length; j++) // search forward
					if(edgesCap[j][i-alphas.length]<0)
						if(!f.containsKey(j))
						{
							v.add(j);
							f.put(j, i);
						}	
			}
		}
		if(f.containsKey(dest))
		{		
			return true;
		}
		return false;
		
	}


	/**
	 * Builds a graph whose vertices are the flow-carrying (seller, buyer) edges, joining every two
	 * with different sellers. Returns its cycles through a vertex with seller src, after
	 * removeInvalidCycles. More than 100 such edges exceed Graph's fixed size.
	 */
	public Vector<Vector<Pair>> cyclesContaining(int src){
		double eps = 0;
		Graph graph = new Graph();
		Vector<Pair> AllEdgesSet = new Vector<Pair>();
		// Note: <a,b> represents an edge who's source is a, destination is pair b from a you can buy items!
		for(int i = 0; i<alphas.length; i++){
			for(int j =0; j<prices.length; j++){
				if(edgesCap[i][j]>eps){
					Pair token = new Pair(i,j);
					graph.addVertex(token);
					AllEdgesSet.add(token);
				}
			}
		}
		// Each unordered pair is added twice; setting the matrix entry to 1 again changes nothing.
		for(Pair edge : AllEdgesSet){
			for(Pair otherEdge : AllEdgesSet){
				if(edge.getFirst() != otherEdge.getFirst()){
					graph.addEdge(edge, otherEdge);
				}
			}
		}
		Vector<Vector<Pair>> cyclesContainingSrc = graph.getCyclesContaining(src);
		this.removeInvalidCycles(cyclesContainingSrc);
		return cyclesContainingSrc;
	}
	/**
	 * @param AllCycles a vector of all cycles from the vertices of graph g
	 * removes from AllCycles every cycle for which isValidCycle holds
	 */
	public void removeInvalidCycles(Vector<Vector<Pair>> AllCycles){
		// Removes the cycles for which isValidCycle is true. What remains of cycles from
		// cyclesContaining names every buyer at most once, and at least two buyers, since each has
		// two or more entries.
		Iterator<Vector<Pair>> iter = AllCycles.iterator();
		while (iter.hasNext()){
			Vector<Pair> currentCycle = iter.next();
			if(this.isValidCycle(currentCycle)){
				iter.remove();
			}
		}
	}
	
	/**
	 * @param aCycle a given cycle, a set of edges/Pairs
	 * @return true if the cycle has a single item or holds an item more than once
	 */
	public boolean isValidCycle(Vector<Pair> aCycle){
		return this.hasSingleItem(aCycle) || this.moreThanOnceHolder(aCycle);
	}
	

	
	/**
	 * @param aCycle a cycle
	 * @return true if it has an item more than once.
	 */
	public boolean moreThanOnceHolder(Vector<Pair> aCycle){
		// aCycle must be non-empty; entries are compared by buyer index only.
		Vector<Integer> aVector = new Vector<Integer>();
		Pair prevPair = aCycle.get(0);
		for(Pair currentPair: aCycle){
			if(aVector.contains(currentPair.getSecond()))
				return true;
			else
				aVector.add(currentPair.getSecond());
		}
		return false;
	}
	
	

	/**
	 * @param aCycle
	 * @return true if all pairs of the cycle refer to the same item
	 */
	public boolean hasSingleItem(Vector<Pair> aCycle){
		// aCycle must be non-empty; a one-entry cycle counts as a single item.
		int TargetValue = aCycle.get(0).getSecond();
		for(Pair currentPair: aCycle){
			if(currentPair.getSecond() != TargetValue)
				return false;
		}
		return true;
	}

}
