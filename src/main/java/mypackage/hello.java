/*
 * Runs experiments on utility matrices U, whose rows are indexed by agent and whose columns by
 * good. main prints a fixed 5x13 matrix, its normalised column minima and the allocation EFPO
 * returns for it. V_util repeatedly draws a random U, swaps sampled rows into the row at index
 * agent, and measures how much more that agent's true row values the allocation from some other
 * sampled row than the one from its own, for both getAlloc(false) and getAlloc(true), writing
 * summaries to text files. ExcessMeasure adds up, per good, the rows returned by getAlloc_heu
 * across agents. The static field agent is shared: ExcessMeasure overwrites it, which changes the
 * row V_util later perturbs.
 */
package mypackage;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class hello {
	
	/**
	 * Row of U that V_util replaces and scores; ExcessMeasure sets it to each row in turn, leaving
	 * it at the last row index afterwards.
	 */
	static int agent=1;
	
	public static void main(String args[]){
		System.out.println( "hello" );
		// Five identical rows, so every column minimum from getMaxArr equals that column's shared
		// value, e.g. 2.79 for column 0.
		double[][] U = {{2.79,0.01,7.31,10.01,7.26,6.66,5.70,4.59,4.65,5.72,5.61,3.49,3.19},
				{2.79,0.01,7.31,10.01,7.26,6.66,5.70,4.59,4.65,5.72,5.61,3.49,3.19},
				{2.79,0.01,7.31,10.01,7.26,6.66,5.70,4.59,4.65,5.72,5.61,3.49,3.19},
				{2.79,0.01,7.31,10.01,7.26,6.66,5.70,4.59,4.65,5.72,5.61,3.49,3.19},
				{2.79,0.01,7.31,10.01,7.26,6.66,5.70,4.59,4.65,5.72,5.61,3.49,3.19}};

		// Each entry becomes 1/5 = 0.2; the array is only printed.
		double[] alphas = new double[U.length];
		for (int m=0;m<alphas.length;m++) {
			alphas[m]=1.0/alphas.length;
		}
		printDoubleDoubleArray(U);
		double[] maxArr = getMaxArr(U);
		System.out.println("..............");
		System.out.println("alphas");
		printDoubleArray(alphas);
    	// Normalises the column minima so the printed prices sum to 1.
    	double[] price = getPrice(maxArr);
    	System.out.println("prices");
    	printDoubleArray(price);
    	System.out.println("..............");
    	EFPO bb = new EFPO(U);
    	double[][] bestAllocation = bb.getAlloc(false);
		System.out.println("final alloc:" );
		printDoubleDoubleArray(bestAllocation);
	}
	
    /**
     * Each of 100 loops builds a 5x6 matrix with entries 1..10 and 1000 replacement rows, then
     * fills allVAll[ii][g], the value under true row g of the allocation computed while row ii
     * sits in U, and the same for getAlloc(true) in allVheuAll.
     */
    public static void V_util(){
    	int maxRand = 10;
    	int m = 5;
    	int n = 6;
    	int sampleSize =1000;
    	double[][] U;
    	try{
    		// bw gets one CSV line of summary figures per loop; bw1 gets every matrix used, 1001
    		// per loop.
    		BufferedWriter bw = new BufferedWriter(new FileWriter("res_5,6_bin.txt"));
    		BufferedWriter bw1 = new BufferedWriter(new FileWriter("U_5,6.txt"));
    		bw.write("avrage,average_heu,max,max_heu,max_rel,max_rel_heu,average_rel,average_rel_heu");
    		bw.newLine();
    		for (int loops=0;loops<100;loops++){
    			U = getRandU(m,n,maxRand);

    			double[][] allVAll = new double[sampleSize][sampleSize];
    			double[][] allVheuAll = new double[sampleSize][sampleSize];
    			double[][] replacementsMat = new double[sampleSize][n];
    			writeDoubleDoubleArray(U,bw1);
    			bw1.newLine();
    			// draw the random replacement rows for the agent
    			for (int ii=0;ii<sampleSize;ii++){
    				// replaceRandRow overwrites U in place, so each draw must be copied out before
    				// the next one replaces it.
    				replaceRandRow(U,agent,maxRand);
    				for (int k=0;k<n;k++){
    	    			replacementsMat[ii][k]=U[agent][k];
    	    		}
    			}
    			for (int ii=0;ii<sampleSize;ii++){
    				for (int k=0;k<n;k++){
    					U[agent][k]=replacementsMat[ii][k];
    	    		}
    				writeDoubleDoubleArray(U,bw1);
    				bw1.newLine();
    				EFPO V = new EFPO(U);
    				double[][] allocheckmax = V.getAlloc(false);
    				double[][] allocheckmax_heu = V.getAlloc(true);
    				// The two allocations stay fixed for report ii while every sampled row g is
    				// swapped in only to weight them in sumRows.
    				for (int g=0;g<sampleSize;g++){
    					for (int k=0;k<n;k++){
        	    			U[agent][k]=replacementsMat[g][k];
        	    		}
        				double[] wwcheckmax = sumRows(allocheckmax, U);
        				double[] wwcheckmax_heu = sumRows(allocheckmax_heu, U);
        				allVAll[ii][g]=wwcheckmax[agent];
        				allVheuAll[ii][g]=wwcheckmax_heu[agent];
    				}
    			}
    			
				// Maxima start at 0, so a column whose values are all at most 0 keeps 0 and its
				// index stays 0.
				double[] maxVAll = new double[sampleSize];
				double[] maxVheuAll = new double[sampleSize];
				int[] maxVheuAllIdx = new int[sampleSize];
    			for (int ww=0;ww<sampleSize;ww++){
    				for (int qq=0;qq<sampleSize;qq++){
    					if (maxVAll[ww]<allVAll[qq][ww]){
    						maxVAll[ww]=allVAll[qq][ww];
    					} 
    					if (maxVheuAll[ww]<allVheuAll[qq][ww]){
    						maxVheuAll[ww]=allVheuAll[qq][ww];
    						// Records which report qq gave the heuristic maximum, reused below to
    						// rebuild that row.
    						maxVheuAllIdx[ww] = qq;
    					} 
    				}
    			}
    			
    			for (int ll=0;ll<sampleSize;ll++){
    				for (int k=0;k<n;k++){
	    				U[agent][k]=replacementsMat[ll][k];
	    			}
    				// Built while U holds row ll; U's agent row is then replaced by the best
    				// heuristic report before getAlloc(true) is called on this same object.
    				EFPO Vheutest = new EFPO(U);
    				double[][] allocheckmax = Vheutest.getAlloc(false);
    				for (int k=0;k<n;k++){
	    				U[agent][k]=replacementsMat[maxVheuAllIdx[ll]][k];
	    			}
    				double[][] allocheckmax_heu = Vheutest.getAlloc(true);
    				for (int lll=0;lll<n;lll++){
	    				// Flags a good the agent gets almost fully (above 0.99) under
	    				// getAlloc(false) but not under getAlloc(true).
	    				if (allocheckmax[agent][lll] > 0.99 && allocheckmax_heu[agent][lll] < 0.99){
	    						System.out.println("found one");
	    					
	    				}
    				}
    			}
    			
    			double[] difDouble = new double[sampleSize];
    			double[] difDoubleHeu = new double[sampleSize];
    			double[] difHeuNon = new double[sampleSize];
    			for (int ww=0;ww<sampleSize;ww++){
    				// The diagonal [ww][ww] is the truthful value; e.g. best 7.0 against truthful
    				// 5.5 gives 1.5, and for the heuristic a gain above 1 prints both rows.
    				difDouble[ww] = maxVAll[ww]-allVAll[ww][ww];
    				difDoubleHeu[ww] = maxVheuAll[ww]-allVheuAll[ww][ww];
    				difHeuNon[ww] = allVheuAll[ww][ww]-allVAll[ww][ww];
    				if (difDoubleHeu[ww]>1){
    					System.out.println("U_rand: ");
	    				for (int k=0;k<n;k++){
	    	    			U[agent][k]=replacementsMat[ww][k];
	    	    		}
	    				printDoubleDoubleArray(U);
	    				System.out.println("max v: ");
	    				for (int k=0;k<n;k++){
		    				U[agent][k]=replacementsMat[maxVheuAllIdx[ww]][k];
		    				System.out.print(U[agent][k]+", ");
	    				}   
	    				System.out.println("");
    				}
    			}
    			System.out.println("loop number: "+loops);
    			System.out.println("average dif: "+getAverage(difDouble));
    			System.out.println("average dif heuristic: "+getAverage(difDoubleHeu));
    			System.out.println("max dif: "+getMax(difDouble));
    			System.out.println("max dif heuristic: "+getMax(difDoubleHeu));
    			// Relative figures divide each gain by the truthful value, so a truthful value of
    			// 0 yields infinity or NaN.
    			System.out.println("average relative dif: "+getAverageRelative(difDouble,allVAll));
    			System.out.println("average relative dif heuristic: "+getAverageRelative(difDoubleHeu,allVheuAll));
    			System.out.println("max relative dif: "+getMaxRelative(difDouble,allVAll));
    			System.out.println("max relative dif heuristic: "+getMaxRelative(difDoubleHeu,allVheuAll));
    			System.out.println("average heuristic - non: "+getAverage(difHeuNon));
    			System.out.println("max heuristic - non: "+getMax(difHeuNon));
    			// Field order matches the header written at the start: averages, maxima, relative
    			// maxima, relative averages.
    			bw.write(""+getAverage(difDouble)+","+getAverage(difDoubleHeu)+","+getMax(difDouble)+","+getMax(difDoubleHeu)+","+getMaxRelative(difDouble,allVAll)
    					+","+getMaxRelative(difDoubleHeu,allVheuAll)+","+getAverageRelative(difDouble,allVAll)+","+getAverageRelative(difDoubleHeu,allVheuAll));
    			bw.newLine();
    			bw.flush();
    		}
    		// Reached only if no IOException occurs; an exception jumps to the catch without
    		// closing either writer.
    		bw.close();
    		bw1.close();
    		System.out.println("closed buffer");
    	}catch (IOException ioExc){
    	    System.out.println("caught exception"+ioExc);
    	}
    	
    }
    
    /**
     * For 100 random 10x20 matrices (10 rows, 20 goods, entries 1..10), a fresh EFPO is asked for
     * getAlloc_heu once per row, with agent set to that row, and only that row of each result is
     * kept; per-good column sums go to excess_10,20.txt.
     */
    public static void ExcessMeasure(){
    	System.out.println("starting ExcessMeasure");
    	int maxRand = 10;
    	int n = 10;
    	int m = 20;
    	double alpha = 2;
    	double[][] U;
    	Vector<double[][]> allocheu_vec;
    	double[][] sumAllocheu;
    	double[] supply;
    	try{
    		BufferedWriter bw = new BufferedWriter(new FileWriter("excess_10,20.txt"));
    		for (int i = 0; i <m; i++) {
    			 bw.write("good "+i+", ");
    	    }
    		bw.newLine();
    		for (int loops=0;loops<100;loops++){
    			allocheu_vec = new Vector<>();
    			U = getRandU(n,m,maxRand);
    			sumAllocheu = new double[U.length][U[0].length];
    			supply = new double[m];
    			EFPO V = new EFPO(U);
    			double[][] allocheu = V.getAlloc(false);	
    			for (int u=0;u<U.length;u++){
    				agent=u;
    				EFPO Vheu = new EFPO(U);
    				double[][] allocheu_u = Vheu.getAlloc_heu();
    				allocheu_vec.add(allocheu_u);
    		    	for (int q=0;q<m;q++){
    		    			// Each agent's row is written once, so sumAllocheu[agent] ends equal
    		    			// to allocheu_u[agent].
    		    			sumAllocheu[agent][q] = sumAllocheu[agent][q]+allocheu_u[agent][q];
    		    			supply[q] = supply[q]+sumAllocheu[agent][q];
    		    	}
    			}
    			System.out.print("excess "+loops+": ");
		    	boolean off = false;
    			for (int e=0;e<m;e++){
    				double sumGoodProvided = 0;
    				for(int rr=0;rr<n;rr++){
    					sumGoodProvided = sumGoodProvided+sumAllocheu[rr][e];
    				}
    				System.out.print(sumGoodProvided+",");
    				bw.write(sumGoodProvided+",");
    				if (sumGoodProvided > alpha){
    					off = true; 
    				} 
    			}
				bw.newLine();
				System.out.println("");
				System.out.println("got here");
    		}
    	System.out.println("closing buffer");
    	bw.close();
    	}catch (IOException ioExc){
    	    System.out.println("buffer exception");
    	    ioExc.printStackTrace();
    	}
    }

    /**
     * Recursively reverses the tail a[1..] and appends a[0] at the end; e.g. [1,2,3] gives
     * reverse([2,3]) = [3,2], then [3,2,1]. An empty array reaches new double[-1] and throws
     * NegativeArraySizeException. Recursion depth equals the length.
     */
    public static double[] reverse(double[] a) {
    	double[] b = new double[a.length];
    	if (b.length==1){
    		b[0]=a[0];
    	} else{
			double[] b_smaller = new double[a.length-1];
			for (int b_idx=0;b_idx<b_smaller.length;b_idx++){
				b_smaller[b_idx]=a[b_idx+1];
			}
			double[] b_smaller_rev = reverse(b_smaller);
			for (int b_idx=0;b_idx<b_smaller_rev.length;b_idx++){
				b[b_idx]=b_smaller_rev[b_idx];
			}
			b[b.length-1]=a[0];
		}
		return b;
    }
    
	/**
	 * Entry i is the dot product of weights row i with u row i; u needs at least as many rows and
	 * entries per row. E.g. weights [1,0,0.5] and u [4,2,6] give 4+3 = 7.
	 */
	public static double[] sumRows(double[][] weights, double[][] u){
	    	double[] tmp_allocSum = new double[weights.length];
	    	for (int i=0;i<weights.length;i++){
	    		double tmp_values = 0;
	    		for (int j=0;j<weights[i].length;j++){
	    			tmp_values = tmp_values+weights[i][j]*u[i][j];
	    		}
	    		tmp_allocSum[i]=tmp_values;
	    	}
			return tmp_allocSum;
	    }
	
	/**
	 * Shares its name with the double[] version below; main's calls with double[] resolve there.
	 */
	public static void printDoubleArray(int[][] array){
		for (int i=0;i<array.length;i++){
			for (int j=0;j<array[i].length;j++){
				System.out.print(array[i][j]);
				if (j<array[i].length-1){
					System.out.print(",");
				}
			}
			System.out.println("");
		}
	}
	
	public static void printBooleanDoubleArray(boolean[][] array){
		for (int i=0;i<array.length;i++){
			for (int j=0;j<array[i].length;j++){
				System.out.print(array[i][j]);
				if (j<array[i].length-1){
					System.out.print(",");
				}
			}
			System.out.println("");
		}
	}
	
	public static void printDoubleDoubleArray(double[][] array){
		for (int i=0;i<array.length;i++){
			for (int j=0;j<array[i].length;j++){
				System.out.print(array[i][j]);
				if (j<array[i].length-1){
					System.out.print(",");
				}
			}
			System.out.println("");
		}
	}
	
	/**
	 * Writes each value followed by a space, one line per row; an IOException is printed and
	 * swallowed, so the caller carries on.
	 */
	public static void writeDoubleDoubleArray(double[][] array, BufferedWriter bufw){
		try{
			for (int i=0;i<array.length;i++){
				for (int j=0;j<array[i].length;j++){
					bufw.write(array[i][j]+" ");
				}
				bufw.newLine();
			}
    	}catch (IOException ioExc){
    	    System.out.println("caught exception"+ioExc);
    	}
	}
	
	public static void printArray(int[] array){
		for (int j=0;j<array.length;j++){
				System.out.print(array[j]);
				if (j<array.length-1){
					System.out.print(",");
				}
			}
		System.out.println("");
	}	
	
	public static void printBooleanArray(boolean[] array){
		for (int j=0;j<array.length;j++){
				System.out.print(array[j]);
				if (j<array.length-1){
					System.out.print(",");
				}
			}
		System.out.println("");
	}	
	
	public static void printDoubleArray(double[] array){
		for (int j=0;j<array.length;j++){
				System.out.print(array[j]);
				if (j<array.length-1){
					System.out.print(",");
				}
			}
		System.out.println("");
	}	
	
	/**
	 * Returns each column's minimum, starting from 100, so a column with all values above 100
	 * yields 100. U must have at least one row.
	 */
	public static double[] getMaxArr(double[][] U){
	    	double[] maxArr = new double[U[0].length];
	    	for (int j=0;j<U[0].length;j++){
	    		double powj=100;
	    		for (int i=0;i<U.length;i++){
	    			if (U[i][j]<powj){
	    				powj=U[i][j];
	    			}
	    		}
	    		maxArr[j]=powj;
	    	}
			return maxArr;
	}    	
	    
	/**
	 * Divides each entry by the total so the result sums to 1; a zero total gives NaN or infinity.
	 */
	public static double[] getPrice(double[] maxArr){
		    	double[] maxArrPrice = new double[maxArr.length];
		    	double p_sum=0;
		    	for (int p=0;p<maxArr.length;p++){
		    		p_sum = p_sum+maxArr[p];
		    	}
		    	for (int p=0;p<maxArr.length;p++){
		    		maxArrPrice[p] = maxArr[p]/p_sum;
		    	}
				return maxArrPrice;
	}
	
	/**
	 * For each row, the largest U[i][j]/price[j], starting from 0; e.g. row [2,6] with prices
	 * [0.5,0.25] gives max(4,24) = 24.
	 */
	public static double[] getMArr(double[][] U, double[] price){
	    double[] mArr = new double[U.length];
	    for (int i=0;i<U.length;i++){
	    	double meu =0;
	    	for (int j=0;j<U[i].length;j++){
	    		if (U[i][j]/price[j]>meu){
	    			meu = U[i][j]/price[j];
	    		}
	    	}
	    	mArr[i] = meu;
	    }
		return mArr;
	}
	
	/**
	 * Marks goods whose ratio equals the row's maximum from getMArr exactly, so every tied good is
	 * marked; the division is floating point because price is double.
	 */
	public static boolean[][] getJArr(int[][] U, double[] price, double[] mArr){
	    boolean[][] jArr = new boolean[U.length][U[0].length];
	    for (int i=0;i<U.length;i++){
	    	for (int j=0;j<U[i].length;j++){
	    		if(U[i][j]/price[j]==mArr[i]){
	    			jArr[i][j]=true;
	    		}
	    	}
	    }
		return jArr;
	}
	
	/**
	 * A row is marked when the prices of the goods it values above 0 sum to at least 1/rows, e.g.
	 * 0.2 for five rows.
	 */
	public static boolean[] getMinCut(int[][] U, double[] price){
	    boolean[] minCut = new boolean[U.length];
	    double minCutVal = 1.0/(double)U.length;
	    for (int i=0;i<U.length;i++){
	    	double sum = 0;
	    	for (int j=0;j<U[i].length;j++){
	    		if(U[i][j]>0){
	    			sum = sum+price[j];
	    		}
	    	}
	    	if (sum>=minCutVal){
	    		minCut[i]=true;
	    	}
	    }
		return minCut;
	}
	   
	/**
	 * Entries are integers 1..maxRand inclusive stored as doubles, from a new Random on each call.
	 */
	public static double[][] getRandU(int m, int n, int maxRand){
			double[][] U_mat = new double[m][n];   
			Random rand = new Random();
			for (int i=0;i<m;i++){
				for (int j=0;j<n;j++){
					U_mat[i][j]=1+rand.nextInt(maxRand);
				}
			}
			return U_mat;
	}

	/**
	 * Row width is taken from row 0 and the row is replaced in place.
	 */
	public static void replaceRandRow(double[][] U_mat, int row, int maxRand){
			Random rand = new Random();
			for (int j=0;j<U_mat[0].length;j++){
				U_mat[row][j]=1+rand.nextInt(maxRand);
			} 
	}

	/**
	 * Starts at 0, so an empty or all-negative array returns 0.
	 */
	public static double getMax(double[] difArray){
		double max=0;
		for (int i=0;i<difArray.length;i++){
			if (difArray[i]>max){
				max=difArray[i];
			}
		}
		return max;
	}
	
	/**
	 * Divides entry i by the diagonal maxArray[i][i], so maxArray must be at least difArray.length
	 * square; starts at 0 like getMax.
	 */
	public static double getMaxRelative(double[] difArray, double[][] maxArray){
		double max=0;
		for (int i=0;i<difArray.length;i++){
			if (difArray[i]/maxArray[i][i]>max){
				max=difArray[i]/maxArray[i][i];
			}
		}
		return max;
	}
	
	public static double getAverageRelative(double[] difArray, double[][] maxArray){
		double sum=0;
		for (int i=0;i<difArray.length;i++){
			sum = sum+difArray[i]/maxArray[i][i];
		}
		return sum/((double)difArray.length);
	}
	
	/**
	 * An empty array returns NaN from 0/0.
	 */
	public static double getAverage(double[] difArray){
		double sum=0;
		for (int i=0;i<difArray.length;i++){
			sum = sum+difArray[i];
		}
		return sum/((double)difArray.length);
	}
}
