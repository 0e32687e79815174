package mypackage;

import static org.junit.Assert.*;

import org.junit.Test;

public class GraphTest {

	static Graph ring(int size){
		Graph g = new Graph();
		for (int i=0;i<size;i++){
			g.addVertex(new Pair(i,i));
		}
		for (int i=0;i<size;i++){
			g.addEdge(i,(i+1)%size);
		}
		return g;
	}

	// the father walk once ran past the root of a triangle and stopped the run after ten steps
	@Test
	public void dfsFinishesOnATriangleAndOnACycleOfTwelve(){
		String out = HelloTest.captured(() -> {
			ring(3).dfs();
			ring(12).dfs();
		});
		assertTrue(out.contains("updated 2 as"));
		assertTrue(out.contains("updated 11 as"));
	}
}
