/*
 * Exercises Flow_net on small networks of sellers and buyers, each built from a seller amount
 * array, a buyer amount array and a seller-by-buyer matrix of allowed edges. The tests check the
 * minimum-cut value, the S and J partitions, the allocation, flow queries, and the cycle filters.
 */
package mypackage;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class FlowNetTest {

	/**
	 * Every seller may reach every buyer.
	 */
	static final boolean[][] ALL = {{true,true},{true,true}};

	// seller 0 pays 0.2 to buyer 0 and 0.3 to buyer 1, seller 1 pays 0.5 to buyer 1
	static Flow_net split(){
		return new Flow_net(new double[]{0.5,0.5},new double[]{0.2,0.8},ALL);
	}

	/**
	 * Builds a cycle from consecutive value pairs, so cycle(0,1,1,1) gives (0,1),(1,1); an odd
	 * count of values fails on the missing last element.
	 */
	static Vector<Pair> cycle(int... v){
		Vector<Pair> c = new Vector<Pair>();
		for (int i=0;i<v.length;i+=2){
			c.add(new Pair(v[i],v[i+1]));
		}
		return c;
	}

	@Test
	public void limitedFlowGivesCutAndPartition(){
		Flow_net fn = new Flow_net(new double[]{0.5,0.5},new double[]{0.5,0.5},
				new boolean[][]{{true,false},{true,false}});
		assertEquals(0.5,fn.getMinCutValue(),1e-9);
		assertEquals(Arrays.asList(0,1),fn.getS_plus());
		assertEquals(Arrays.asList(0),fn.getJ_plus());
		assertEquals(Arrays.asList(1),fn.getJ_minus());
		assertTrue(fn.getS_zero().isEmpty());
		assertTrue(fn.getS_minus().isEmpty());
		assertTrue(fn.getJ_zero().isEmpty());
		assertTrue(Arrays.deepEquals(new double[][]{{1,0},{0,0}},fn.getAlloc()));
	}

	// buyer 2's greedy move goes over the edge that the augmenting path from seller 1 already uses
	@Test
	public void greedyMoveAddsToFlowLeftByAnAugmentingPath(){
		Flow_net fn = new Flow_net(new double[]{0.5,1,2},new double[]{0.5,0.5,1},
				new boolean[][]{{true,true,false},{true,false,false},{false,true,true}});
		// The cut equals the buyers' total 0.5+0.5+1, although the sellers offer 3.5.
		assertEquals(2.0,fn.getMinCutValue(),1e-9);
		assertTrue(Arrays.deepEquals(new double[][]{{0,1,0},{1,0,0},{0,0,1}},fn.getAlloc()));
	}

	@Test
	public void allocEpsilonByFlowType(){
		Flow_net fn = split();
		// Both sides total 1.0 (0.5+0.5 and 0.2+0.8), so the cut saturates everything.
		assertEquals(1.0,fn.getMinCutValue(),1e-9);
		// The int array changes the result: {0,1} and {1,0} give different first rows, and {2,5}
		// leaves the second row all zero.
		double[][] a = fn.getAllocEpsilon(0.1,new int[]{0,1});
		assertArrayEquals(new double[]{0.5,0.25},a[0],1e-9);
		assertArrayEquals(new double[]{0,0.625},a[1],1e-9);
		assertArrayEquals(new double[]{0.5,0.375},fn.getAllocEpsilon(0.1,new int[]{1,0})[0],1e-9);
		a = fn.getAllocEpsilon(0.1,new int[]{2,5});
		assertArrayEquals(new double[]{1.0,0.25},a[0],1e-9);
		assertArrayEquals(new double[]{0,0},a[1],1e-9);
	}

	@Test
	public void existFlowFollowsTheFlow(){
		Flow_net fn = split();
		assertTrue(fn.existFlow(0,0));
		assertTrue(fn.existFlow(0,1));
		// Seller 1 pays only buyer 1 in split, so there is no flow to buyer 0.
		assertFalse(fn.existFlow(1,0));
	}

	@Test
	public void cyclesKeepOnlyTradesOverSeveralItems(){
		Flow_net fn = split();
		for (int src=0;src<2;src++){
			// Each seller lies on exactly one two-pair cycle whose second elements differ.
			Vector<Vector<Pair>> cycles = fn.cyclesContaining(src);
			assertEquals(1,cycles.size());
			Vector<Pair> c = cycles.get(0);
			assertEquals(2,c.size());
			assertTrue(c.get(0).getFirst()==src || c.get(1).getFirst()==src);
			assertNotEquals(c.get(0).getSecond(),c.get(1).getSecond());
		}
		// Both pairs share second element 1, yet isValidCycle still accepts it.
		assertTrue(fn.hasSingleItem(cycle(0,1,1,1)));
		assertTrue(fn.isValidCycle(cycle(0,1,1,1)));
		assertFalse(fn.hasSingleItem(cycle(0,0,1,1)));
		// Second elements 0,1,0 repeat 0, while 0,1,2 in the next check do not.
		assertTrue(fn.moreThanOnceHolder(cycle(0,0,1,1,2,0)));
		assertTrue(fn.isValidCycle(cycle(0,0,1,1,2,0)));
		assertFalse(fn.moreThanOnceHolder(cycle(0,0,1,1,2,2)));
	}
}
