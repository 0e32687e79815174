/*
 * Runs hello's main and its file-writing experiments, then checks their printed or written numbers
 * and hello's numeric helpers. Small helpers capture standard output, read and then delete the
 * generated files, and parse delimited numbers with a count check.
 */
package mypackage;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HelloTest {

	/**
	 * Swaps System.out for a buffer and restores it in finally, so later tests print normally even
	 * if the job throws.
	 */
	static String captured(Runnable job){
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	/**
	 * Deletes in finally so the file is removed even when reading fails; the result of delete is
	 * ignored.
	 */
	static List<String> readAndDelete(String name) throws Exception {
		File f = new File(name);
		try {
			return Files.readAllLines(f.toPath());
		} finally {
			f.delete();
		}
	}

	/**
	 * Splits on the regex sep after trimming, and passes the line as the assert message so a count
	 * mismatch shows the offending text.
	 */
	static double[] numbers(String line, String sep, int count){
		String[] parts = line.trim().split(sep);
		assertEquals(line,count,parts.length);
		double[] v = new double[count];
		for (int i=0;i<count;i++){
			v[i]=Double.parseDouble(parts[i]);
		}
		return v;
	}

	@Test
	public void mainPrintsAFullAllocation(){
		String[] lines = captured(() -> hello.main(new String[0])).split("\\R");
		// indexOf gives -1 when the marker is missing, making start 0, which the next assert
		// rejects.
		int start = java.util.Arrays.asList(lines).indexOf("final alloc:")+1;
		assertTrue(start>0);
		// Exactly five allocation rows must follow the marker up to the end of the output.
		assertEquals(start+5,lines.length);
		double[] sums = new double[13];
		for (int i=start;i<start+5;i++){
			double[] row = numbers(lines[i],",",13);
			for (int j=0;j<13;j++){
				sums[j]+=row[j];
			}
		}
		// Each of the 13 column sums must be 1, meaning every good is fully handed out.
		for (double s:sums){
			assertEquals(1.0,s,1e-6);
		}
	}

	@Test
	public void excessMeasureWritesTheSupplyOfEachGood() throws Exception {
		hello.ExcessMeasure();
		List<String> lines = readAndDelete("excess_10,20.txt");
		StringBuilder header = new StringBuilder();
		for (int i=0;i<20;i++){
			header.append("good "+i+", ");
		}
		assertEquals(header.toString(),lines.get(0));
		// One header line, with a trailing ", ", followed by 100 data rows.
		assertEquals(101,lines.size());
		for (String line:lines.subList(1,101)){
			for (double v:numbers(line,",",20)){
				assertTrue(line,v>=0);
			}
		}
	}

	@Test
	public void vUtilWritesTheHeuristicMaximumUnderMaxHeu() throws Exception {
		// agent is static state that other tests also set, so it is fixed here before V_util runs.
		hello.agent=1;
		String out = captured(hello::V_util);
		List<String> res = readAndDelete("res_5,6_bin.txt");
		List<String> u = readAndDelete("U_5,6.txt");
		List<Double> printed = new ArrayList<Double>();
		for (String line:out.split("\\R")){
			if (line.startsWith("max dif heuristic: ")){
				// 19 is the length of the prefix "max dif heuristic: ".
				printed.add(Double.parseDouble(line.substring(19)));
			}
		}
		assertEquals("avrage,average_heu,max,max_heu,max_rel,max_rel_heu,average_rel,average_rel_heu",res.get(0));
		assertEquals(101,res.size());
		assertEquals(100,printed.size());
		for (int i=0;i<100;i++){
			// Column 3 is max_heu, and delta 0 requires an exact match with the printed value.
			assertEquals(printed.get(i),numbers(res.get(i+1),",",8)[3],0);
		}
		// The file holds 100*1001 blocks of six lines: five rows of six values, then a blank line.
		assertEquals(100*1001*6,u.size());
		for (int i=0;i<u.size();i++){
			if (i%6==5){
				assertEquals("",u.get(i));
			} else {
				for (double v:numbers(u.get(i)," ",6)){
					// Every value must be a whole number from 1 to 10.
					assertTrue(v>=1 && v<=10 && v==Math.rint(v));
				}
			}
		}
	}

	@Test
	public void numericHelpers(){
		assertArrayEquals(new double[]{3,100},hello.getMaxArr(new double[][]{{3,200},{5,150}}),0);
		assertArrayEquals(new double[]{0.25,0.75},hello.getPrice(new double[]{1,3}),1e-12);
		// Each row's largest value over price: row 0 gives max(1/0.5, 2/0.5)=4, row 1 gives
		// 4/0.5=8.
		double[] m = hello.getMArr(new double[][]{{1,2},{4,0}},new double[]{0.5,0.5});
		assertArrayEquals(new double[]{4,8},m,0);
		// A cell is true where its value over price equals the row's m: 2/0.5=4 and 4/0.5=4 pass,
		// while 1/0.5=2 does not.
		boolean[][] j = hello.getJArr(new int[][]{{1,2},{2,2}},new double[]{0.5,0.5},new double[]{4,4});
		assertTrue(java.util.Arrays.deepEquals(new boolean[][]{{false,true},{true,true}},j));
		boolean[] cut = hello.getMinCut(new int[][]{{1,0},{0,1}},new double[]{0.6,0.4});
		assertTrue(cut[0] && !cut[1]);
		// 1*4 + 0.5*2 = 5.
		assertArrayEquals(new double[]{5},hello.sumRows(new double[][]{{1,0.5}},new double[][]{{4,2}}),0);
		assertArrayEquals(new double[]{3,2,1},hello.reverse(new double[]{1,2,3}),0);
		assertArrayEquals(new double[]{7},hello.reverse(new double[]{7}),0);
		assertEquals(3,hello.getMax(new double[]{1,3,2}),0);
		// An all-negative array still yields 0.
		assertEquals(0,hello.getMax(new double[]{-1,-2}),0);
		assertEquals(2,hello.getAverage(new double[]{1,2,3}),0);
		double[][] diag = {{2,0},{0,4}};
		// Dividing 1 and 3 by the rows' 2 and 4 gives 0.5 and 0.75, whose maximum is 0.75 and
		// whose average is 0.625.
		assertEquals(0.75,hello.getMaxRelative(new double[]{1,3},diag),1e-12);
		assertEquals(0.625,hello.getAverageRelative(new double[]{1,3},diag),1e-12);
	}
}
