package mypackage;

import static org.junit.Assert.*;

import org.junit.Test;

public class EFPOTest {

	static final double[][] U = {{8,3,7,5},{2,2,2,6},{1,7,4,7}};

	static void assertColumnsSumToOne(double[][] alloc){
		for (int j=0;j<alloc[0].length;j++){
			double sum=0;
			for (int i=0;i<alloc.length;i++){
				sum+=alloc[i][j];
			}
			assertEquals(1.0,sum,1e-6);
		}
	}

	@Test
	public void allocationIsEnvyFreeAndLeavesCallersValuationsAlone(){
		double[][] u = {{8,3,7,5},{2,2,2,6},{1,7,4,7}};
		double[][] alloc = new EFPO(u).getAlloc(false);
		assertColumnsSumToOne(alloc);
		for (int i=0;i<u.length;i++){
			for (int k=0;k<u.length;k++){
				double own=0, other=0;
				for (int j=0;j<u[i].length;j++){
					own+=u[i][j]*alloc[i][j];
					other+=u[i][j]*alloc[k][j];
				}
				assertTrue("agent "+i+" envies "+k, own>=other-1e-6);
			}
		}
		assertArrayEquals(U,u);
	}

	@Test
	public void heuristicGivesTheAgentMoreThanTruthfulReport(){
		hello.agent=1;
		double truthful = hello.sumRows(new EFPO(U).getAlloc(false),U)[1];
		double[][] heu = new EFPO(U).getAlloc(true);
		double[][] heu2 = new EFPO(U).getAlloc_heu();
		assertColumnsSumToOne(heu);
		assertColumnsSumToOne(heu2);
		assertEquals(6.0,truthful,1e-6);
		assertTrue(hello.sumRows(heu,U)[1]>truthful+0.1);
		assertArrayEquals(heu,heu2);
	}

	@Test
	public void roundsThatDoNotSettleThrowInsteadOfEndingTheRun(){
		// nobody values good 0, so its price is 0 and the cut never reaches 1
		assertThrows(IllegalStateException.class,()->new EFPO(new double[][]{{0,3,4},{0,1,1}}).getAlloc(false));
		hello.agent=0;
		// agent 0's fixed good 1 never gets back above 0.99
		assertThrows(IllegalStateException.class,()->new EFPO(new double[][]{{1,1,1},{1,0,1}}).getAlloc(true));
		// agent 1 ends up with part of good 0, which it values at 0, so raising that value changes nothing
		hello.agent=1;
		assertThrows(IllegalStateException.class,()->new EFPO(new double[][]{{3,0},{0,3}}).getAlloc(true));
	}
}
