/*
 * Computes a fractional allocation of objects to agents from the valuation matrix U by adjusting
 * prices over a flow network. getMinCutVal resets equal entitlements and initial prices from U. It
 * then repeatedly builds each agent's preferred objects, asks Flow_net for a min cut and its agent
 * and object groups, and rescales J+ and J- prices until the cut value reaches about 1. getAlloc
 * runs this and, when the heuristic flag is set and agent hello.agent holds some object fully,
 * rescales that agent's row of U and reruns getMinCutVal. The fields alphas, prices, M, edges,
 * PJ_plus, PJ_minus, types and FN hold only the latest pass.
 */
package mypackage;

import java.util.Iterator;
import java.util.Vector;

public class EFPO {
	double alphas[]; //the agents' entitlements
	double prices[]; // the objects' prices
	double M[]; //the prices ratios
	boolean edges[][]; //the bipartite graph: first index is the agent, second index is the object
	double PJ_plus; // price of  +J cut
	double PJ_minus; // price of -J cut
	int types[];
	double U[][]; // current step valuations;
	double maxReductions[][];
	
	double tax_epsilon;
	
	/**
	 * Network from the most recent getMinCutVal pass; getAlloc, getTypes and getMaxReductions read
	 * its allocation, so a pass must have run before them.
	 */
	Flow_net FN;
	/**
	 * Counts getAlloc calls on this instance and is never reset, so getAlloc's recursive retry
	 * happens only while the lifetime total stays below 5.
	 */
	int rec;
	
	final boolean debug=false;
	
	/**
	 * Works on a copy because the heuristic, getMaxReductions and canReduce rewrite entries of U
	 * in place. The copy sizes every row by the first row's length.
	 */
	public EFPO(double U[][]){
		
		this.U=copyDoubleSquareArr(U);
		tax_epsilon=0.2;
		this.FN=null;
		rec=0;
	}
	
	public double[][] getAlloc_heu()
	{
		return getAlloc(true);
	}
	
	
	/**
	 * Returns an agents-by-objects share matrix; the heuristic block runs only when hello.agent is
	 * type 1, meaning some share of his is above 1-1e-7.
	 */
	public double[][] getAlloc(boolean heuFlag)
	{
		rec++;
		
		getMinCutVal();
			
		double curAlloc[][]=FN.getAlloc();
		
	
		
		types=getTypes(FN);
		
		
		boolean isFixed[]=new boolean[prices.length];
		if( heuFlag &&types[hello.agent]==1){
			
			double orig_allo[][]=FN.getAlloc();
			
			// Each fully held object is lowered by getMaxReductions and marked fixed, so the later
			// loops keep it at or near a full share.
			for(int i=0;i<orig_allo[hello.agent].length;i++)
				if(orig_allo[hello.agent][i]>(1-0.0000001))
				{
					getMaxReductions( hello.agent,  i);
					isFixed[i]=true;
				}
			
			getMinCutVal();
			double allo[][]=FN.getAlloc();
			int rounds=0;
			// Raises each fixed item that fell below full by 1% per round until every fixed item
			// is at least 0.99 again. After 2000 rounds in total it throws IllegalStateException.
			while(heuFlag &&!checkAlloc( isFixed,allo))
			{
				for(int i=0;i<allo[hello.agent].length;i++)
				{
					if(isFixed[i]&&allo[hello.agent][i]<(1-0.00000001))
							U[hello.agent][i]=1.01*U[hello.agent][i];
				}
				
				getMinCutVal();
				allo=FN.getAlloc();
				if(rounds==2000)
					{
					throw new IllegalStateException("the heuristic did not settle within 2000 rounds");
					}
				else
					rounds++;
			}
			
			
			// Cleared at the start of every round, so after the loop it marks only the objects
			// raised in the last round.
			boolean incPrice[]=new boolean[isFixed.length];
			
			// rounds carries over from the first loop, so the 2000 limit is a budget shared by
			// both loops. The loop keeps running only for a share strictly between 0 and 0.99, yet
			// each round raises every unfixed share between 0 and 1-1e-8.
			while(heuFlag &&checkAlloc( isFixed,allo)&&existIncAlloc(isFixed,allo))
			{
				for(int i=0;i<incPrice.length;i++)
				{
					incPrice[i]=false;
				}
				for(int i=0;i<allo[hello.agent].length;i++)
				{
					if(!isFixed[i]&&allo[hello.agent][i]<(1-0.00000001)&&allo[hello.agent][i]>0)
					{
						U[hello.agent][i]=1.01*U[hello.agent][i];
						incPrice[i]=true;
					}
				}
				
				getMinCutVal();
				allo=FN.getAlloc();
				if(rounds==2000)
					{
					throw new IllegalStateException("the heuristic did not settle within 2000 rounds");
					}
				else
					rounds++;
			}
			
			
			
			// Undoes the last round's raises: a value of 2.0 raised to 2.02 becomes 2.02/1.01 =
			// 2.0 again.
			for(int i=0;i<allo[hello.agent].length;i++)
			{
				if( incPrice[i])
				{
					U[hello.agent][i]=U[hello.agent][i]*1.0/1.01;
				}
			}
			getMinCutVal();
			curAlloc=FN.getAlloc();
			
		}
		
		
		
		// Repeats the whole computation on the modified U when no unfixed object is held
		// partially. When the heuristic block was skipped, isFixed is all false.
		if(heuFlag){
			if(rec<5&&!existIncAlloc(isFixed,curAlloc))
				return getAlloc( heuFlag);
		}
		return curAlloc;
		
	}
	
	/**
	 * Each round recomputes M and edges from the current prices and takes the smallest of four
	 * epsilon bounds. min_eps starts at 100, so empty groups cap the step at 100.
	 */
	private void getMinCutVal() {
		alphas=getAlphas(U);
		prices=getInitPrices(U);
		
		int rounds=0;
		double minVal=0;
		while(minVal<0.999999)
		{
			
		M=getMArr(prices,U);
		edges=getEdges(prices,M,U);
	
		FN= new Flow_net(alphas,prices,edges);
		
		minVal=FN.getMinCutValue();
		
		Vector<Integer> s_plus=FN.getS_plus();
		Vector<Integer> s_zero=FN.getS_zero();
		Vector<Integer> s_minus=FN.getS_minus();
		Vector<Integer> j_plus=FN.getJ_plus();
		Vector<Integer> j_zero=FN.getJ_zero();
		Vector<Integer> j_minus=FN.getJ_minus();
		PJ_plus=getPJ(j_plus);
		PJ_minus=getPJ(j_minus);
		
		double min_eps=100;
		double eps=0;
		//get a1+,J0
		eps=getEpsilon1_plus_zero( s_plus, j_zero);
		
		min_eps=Math.min(min_eps,eps);
		
		
		eps=getEpsilon1_zero_minus(s_zero, j_minus);
		
		min_eps=Math.min(min_eps,eps);
		
		eps=getEpsilon1_plus_minus(s_plus, j_minus);
		
		min_eps=Math.min(min_eps,eps);
		
		
		eps=getEpsilon2( s_minus,  j_minus);
		
		
		min_eps=Math.min(min_eps,eps);
		
		
		// Both factors use PJ values computed before either update, so the call order does not
		// matter. Total price is kept: with PJ_plus=0.6, PJ_minus=0.4 and eps=0.5, J+ rises to
		// 0.72 and J- falls to 0.28, and the sum stays 1.0.
		updateJ_plus(j_plus,min_eps);
		updateJ_minus(j_minus,min_eps);
		
		if(rounds==2000)
			{
			throw new IllegalStateException("the prices did not converge within 2000 rounds");
			}
		else
			rounds++;
		}
	}
	
	/**
	 * True when every fixed object's share for hello.agent is at least 0.99; also true when
	 * nothing is fixed.
	 */
	private boolean checkAlloc(boolean[] isFixed, double[][] allo) {
		for( int i=0;i<isFixed.length;i++)
		{
			if( isFixed[i]&&allo[hello.agent][i]<0.99)
				return false;
		}
		return true;
	}
	
	/**
	 * True when some unfixed object's share for hello.agent is strictly between 0 and 0.99.
	 */
	private boolean existIncAlloc(boolean[] isFixed, double[][] allo) {
		for( int i=0;i<isFixed.length;i++)
		{
			if( !isFixed[i]&&allo[hello.agent][i]<(0.99)&&allo[hello.agent][i]>0)
				return true;
		}
		return false;
	}
	
	private void updateJ_plus(Vector<Integer> j_plus, double eps){
		for (int objidx:j_plus){
			prices[objidx]=prices[objidx]*(1+PJ_minus*eps);
		}
	}
	
	private void updateJ_minus(Vector<Integer> j_minus, double eps){
		for (int objidx:j_minus){
			prices[objidx]=prices[objidx]*(1-PJ_plus*eps);
		}
	}
	
	/**
	 * x solves M_i/(1+PJ_minus*x) = U_ij/p_j for a non-preferred pair. Example: M_i=4, p_j=0.25,
	 * U_ij=0.5 and PJ_minus=0.5 give x=(2-1)/0.5=2.
	 */
	private double getEpsilon1_plus_zero(Vector<Integer> s_plus, Vector<Integer> j_zero) {
		double min=100,x=0;
		
		for (int i:s_plus){
			for(int j:j_zero)
				if(!edges[i][j])
				{
					x=Math.pow(PJ_minus,-1)*(((M[i]*prices[j])/U[i][j])-1);
					min=Math.min(min, x);
					
				}
		}
		
		return min;
	}
	
	/**
	 * x solves M_i = U_ij/(p_j*(1-PJ_plus*x)), the step at which the lowered J- price makes the
	 * pair tie with the agent's best ratio.
	 */
	private double getEpsilon1_zero_minus(Vector<Integer> s_zero, Vector<Integer> j_minus) {
		double min=100,x=0;
		
		for (int i:s_zero){
			for(int j:j_minus)
				if(!edges[i][j])
				{
					x=Math.pow(PJ_plus,-1)*(1-(U[i][j]/(prices[j]*M[i])));
					
					min=Math.min(min, x);
				}
		}
		
		return min;
	}
	
	/**
	 * x solves M_i/(1+PJ_minus*x) = U_ij/(p_j*(1-PJ_plus*x)): cross-multiplying gives M_i*p_j-U_ij
	 * = x*(PJ_minus*U_ij+M_i*p_j*PJ_plus).
	 */
	private double getEpsilon1_plus_minus(Vector<Integer> s_plus, Vector<Integer> j_minus) {
		double min=100,x=0;
	
		for (int i:s_plus){
			for(int j:j_minus)
				if(!edges[i][j])
				{
					x=(prices[j]*M[i]-U[i][j])/((PJ_minus*U[i][j])+(M[i]*prices[j]*PJ_plus));
					min=Math.min(min, x);
					
				}
		}
		
		return min;
	}
	
	/**
	 * For every nonempty subset A of S-, x solves p(N(A))*(1-PJ_plus*x) = alpha(A), where N(A) is
	 * A's J- neighbours. The subset count is 2^|S-|; an empty S- leaves the result at 100.
	 */
	private double getEpsilon2(Vector<Integer> s_minus, Vector<Integer> j_minus) {
		double min=100,x=0,ai,pi;
		Vector<Vector<Integer>> AllSets=getSubsets(s_minus);
	
		for (Vector<Integer> ai_vec:AllSets){
			if (ai_vec.size()>0){
				ai=getSetAlphas(ai_vec);
				pi=getSetPrices(getJset(ai_vec,j_minus));
				x=(pi-ai)/(PJ_plus*pi);
				min=Math.min(min, x);
				
			}
		}
		return min;
	}
	
	//collects the objects of j_any that are connected to an agent of s_J
	private Vector<Integer> getJset(Vector<Integer> s_J, Vector<Integer> j_any){
		Vector<Integer> result=new Vector();
		for (int i:s_J){
			for (int j=0; j<edges[i].length; j++){
				if (edges[i][j] && j_any.contains(j) && !result.contains(j)){
						result.add(j);
				}
			}
		}
		return result;
	}
	
	//Sum of object prices for the given object set
	private double getSetPrices(Vector<Integer> J_set){
		double result=0;
		for (int j:J_set){
			result+=prices[j];
		}
		return result;
	}
	
	//Sum of agent entitlements for the given agent set
	private double getSetAlphas( Vector<Integer> Player_set){
		double result=0;
		for (int i:Player_set){
			result+=alphas[i];
		}
		return result;
	}
	
	
	/**
	 * Builds all subsets by recursion and also mutates the vector passed in. For {a,b} it returns
	 * {b,a}, {b}, {a} and the empty set.
	 */
	private Vector<Vector<Integer>> getSubsets(Vector<Integer> set){
		Vector<Vector<Integer>> vec=new Vector();
		vec.add(set);
		return getSubsetRec(vec);
	}
	
	/**
	 * Removes the first element, builds the subsets of the rest, then emits each subset both with
	 * and without that element.
	 */
	private Vector<Vector<Integer>> getSubsetRec(Vector<Vector<Integer>> prev){
		if (prev.get(0).size()==0) return prev;
		Vector<Integer> temp = prev.remove(0);
		int last=temp.remove(0);
		prev.add(0, temp);
		Vector<Vector<Integer>> tempAns=getSubsetRec(prev);
		Vector<Vector<Integer>> update=new Vector();
		for (Vector<Integer> sub:tempAns){
			Vector<Integer> temp2=new Vector<Integer> (sub);
			sub.add(last);
			update.add(sub);
			update.add(temp2);
		}
		return update;
	}
	
	
	
	
	/**
	 * Total price of an object group; it yields PJ_plus and PJ_minus, which the epsilon bounds and
	 * updates divide or scale by.
	 */
	private double getPJ(Vector<Integer> j_any){
		double result=0;
		for (int i:j_any){
			result+=prices[i];
		}
		return result;
	}
	
	
//returns a uniform distribution of agent entitlements	
	public static double[] getAlphas(double V[][]){
		double[] alphas= new double[V.length];
		for (int i=0; i< alphas.length; i++){
			alphas[i]=(double)1/alphas.length;
		}
		return alphas;
	}
	
	//returns the maximal valuation of each item, normalized so that the prices sum to 1
	public static double[] getInitPrices(double V[][]){
		double maxi[]=getMaxArr(V);
		double initPrice[]= new double[maxi.length];
		double sum=0;
		for (int i=0; i<maxi.length; i++){
			sum+=maxi[i];
		}
		for (int i=0; i<maxi.length; i++){
			initPrice[i]=maxi[i]/sum;
		}
		return initPrice;
	}
	
//returns the vector of maximal valuation for each response item  (maxj Valuation(j))
	private static double[] getMaxArr(double V[][]){
		double[] maxi=new double[V[0].length];
		double max;
		for (int j=0; j<V[0].length; j++){
			max=0;
			for (int i=0; i<V.length; i++){
				if (V[i][j]>max) max=V[i][j];
			}
			maxi[j]=max;
		}
		return maxi;
	}
	
	
	
//deep copy of a square matrix	
	private static int[][] copyIntSquareArr(int V[][]){
		int[][] newArr=new int[V.length][V[0].length];
		for (int i=0; i<V.length; i++){
			for (int j=0; j<V[i].length; j++){
				newArr[i][j]=V[i][j];
			}	
		}
		return newArr;
	}
	
private static double[][] copyDoubleSquareArr(double V[][]){
	double[][] newArr=new double[V.length][V[0].length];
	for (int i=0; i<V.length; i++){
		for (int j=0; j<V[i].length; j++){
			newArr[i][j]=V[i][j];
		}	
	}
	return newArr;
}
	
	
//create the vector of values M_i= maxj Valuation(i,j)/prices(j) for each agent
	public static  double[] getMArr(double prices[], double V[][]){
		double[] marr= new  double[V.length];
		double max;
		for (int i=0; i<V.length; i++){
			max=0;
			for (int j=0; j<V[i].length;j++){
				if (V[i][j]/prices[j] > max){
					max=V[i][j]/prices[j];
				}	
			}
			marr[i]=max;
		}
		return marr;
	}
	
	
//creates the preferred edges  i \in N , j \in J 	
	public static boolean[][] getEdges( double prices[], double marr[], double V[][]){
		boolean[][] edges= new boolean[V.length][V[0].length];
		for (int i=0; i<V.length; i++){
			for (int j=0; j<V[i].length; j++){
				if (Math.abs(V[i][j]/prices[j]-marr[i])<0.0000001) edges[i][j]=true; //TODO: change this for inner system imprecisions
			}
		}
		return edges;
	}


@SuppressWarnings("rawtypes")
private Vector<Pair> getMaxCycle(Vector<Vector<Pair>> cycs){
	Vector<Pair> maxC=null;
	Iterator<Pair> iter;
	Pair pr;
	Pair prev;
	double curMax=0;
	for (Vector<Pair> c:cycs){
		iter=c.iterator();
		prev=c.lastElement();
		pr=c.get(0);
		double num=U[pr.getFirst()][prev.getSecond()];
		double den=U[pr.getFirst()][pr.getSecond()];
		pr=iter.next();
		while (iter.hasNext()){
			prev=pr;
			pr=iter.next();
			num=num*U[pr.getFirst()][prev.getSecond()];
			den=den*U[pr.getFirst()][pr.getSecond()];
		}
		if (num/den>curMax) {
			curMax=num/den;
			maxC=c;
		}
	}
	
	return maxC;
}

@SuppressWarnings("rawtypes")
private Vector<Pair> getMaxCycle(Vector<Vector<Pair>> cycs, int rowID, int colID){
	Vector<Pair> maxC=null;
	Iterator<Pair> iter;
	Pair pr;
	Pair prev;
	double curMax=0;
	Vector<Pair> c;
	
	for (Iterator iterCyc=cycs.iterator(); iterCyc.hasNext();){
		boolean exist=false;
		c=(Vector<Pair>)iterCyc.next();
		iter=c.iterator();
		prev=c.lastElement();
		pr=c.get(0);
		if (pr.getFirst()==rowID && pr.getSecond()==colID) exist=true;
		double num=U[pr.getFirst()][prev.getSecond()];
		double den=U[pr.getFirst()][pr.getSecond()];
		pr=iter.next();
		while (iter.hasNext()){
			prev=pr;
			pr=iter.next();
			if (pr.getFirst()==rowID && pr.getSecond()==colID) exist=true;
			num=num*U[pr.getFirst()][prev.getSecond()];
			den=den*U[pr.getFirst()][pr.getSecond()];
		}
		if (num/den>curMax && exist) {
			curMax=num/den;
			maxC=c;
		}
	}
	return maxC;
}





@SuppressWarnings("rawtypes")
private int getRedItem(int numNode,  Vector<Pair> cycle){
	Pair pr;
	Iterator<Pair> iter=cycle.iterator();
	while (iter.hasNext()){
		pr=iter.next();
		if (pr.getFirst()==numNode) return pr.getSecond();
	}
	return -1;
}


@SuppressWarnings("rawtypes")
private double getMaxRed(int numNode,  int itemNum, Vector<Pair> cycle){
	Pair pr = cycle.lastElement();
	Pair prev;
	Iterator<Pair> iter=cycle.iterator();
	double num, den;
	prev=cycle.get(0);
	num=U[prev.getFirst()][pr.getSecond()];
	den=U[prev.getFirst()][prev.getSecond()];
	pr=iter.next();
	while (iter.hasNext()){
		prev=pr;
		pr=iter.next();
		num=num*U[pr.getFirst()][prev.getSecond()];
		den=den*U[pr.getFirst()][pr.getSecond()];
	}
	for (Pair pre:cycle){
		if (pre.getFirst()==numNode && pre.getSecond()==itemNum){
			num=num/(den/(U[pre.getFirst()][pre.getSecond()]));
			return (U[pre.getFirst()][pre.getSecond()])-num;
		}
	}
	return -1;
}


//searches by halving steps for the amount that player agent can remove from the valuation of item itemID while still getting it fully
private void getMaxReductions( int agent, int  itemID){
	double v[][]=FN.getAlloc();
	double step;
	if (v[agent][itemID]>(1-0.00000001)){
			step=U[agent][itemID]/2;
			for (int i=0;i<10;i++){
				if (v[agent][itemID]>(1-0.00000001)) {
					U[agent][itemID]=U[agent][itemID]-step;
				}
				else{
					U[agent][itemID]=U[agent][itemID]+step;
						}
				getMinCutVal();
				v=FN.getAlloc();
				step=step/2;
			}
			
		
		}
}
	
	//returns the type of each agent: 1 - some item is fully allocated to him, 2 - no full item but several partial ones, 0 - otherwise
private int[] getTypes(Flow_net graph){
	
		int type[]=new int[alphas.length];
		int counter;
		double v[][]=graph.getAlloc();
		for (int i=0; i<type.length; i++){
			counter=0;
			for (int j=0; j<prices.length; j++){
				if (v[i][j]>(1-0.0000001)) type[i]=1;
					else if (v[i][j]>0.0) counter++;
			}	
			if (type[i]==0 && counter>1) type[i]=2;
		}
			return type;
		}
	
/**
 * Scans agents cyclically from a random start; the first agent below type 2 that has a
 * maxReductions entry above 1 has that entry's integer part subtracted from U, for example 2 for
 * 2.7. It then returns true, so at most one entry changes per call.
 */
private boolean canReduce(){
		int update=(int)(Math.random()*U.length);
		for (int i=0; i<U.length; i++){
			int bID=(i+update)%U.length;
			if (types[bID]<2){	
				for (int j=0; j<U[bID].length; j++){
					if (maxReductions[bID][j]>1){
						U[bID][j]=U[bID][j]-(int)maxReductions[bID][j];
						return true;
					}
				}
			}
		}
		return false;
	}

	
	
}
