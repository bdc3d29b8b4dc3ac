/*
 * Checks ResultSetSplitter over result sets from ResultPagingExample.resultSet: the page count,
 * how hits are keyed and merged with their linked documents, the bounds of the position, the query
 * built for a page not held, and how updateResultSet fills pages.
 */
package org.ow2.weblab.portlet.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ow2.weblab.portlet.example.ResultPagingExample.RETRIEVAL;
import static org.ow2.weblab.portlet.example.ResultPagingExample.TITLE;
import static org.ow2.weblab.portlet.example.ResultPagingExample.resultSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.ow2.weblab.core.helper.impl.JenaPoKHelper;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.helper.impl.Statements;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;

public class ResultSetSplitterTest {

	/**
	 * The three predicates a hit's description keeps.
	 */
	static final AnnotationsDescBean DESC = new AnnotationsDescBean(Arrays.asList(RETRIEVAL + "hasRank", RETRIEVAL + "isLinkedTo", TITLE));

	/**
	 * Inclusive list of ranks as strings, compared in order against a page's keys.
	 */
	static List<String> ranks(int from, int to) {
		List<String> ranks = new ArrayList<String>();
		for (int rank = from; rank <= to; rank++) {
			ranks.add(Integer.toString(rank));
		}
		return ranks;
	}

	/**
	 * Every hit of the page must carry the predicate, since addAll of a missing list throws.
	 */
	static Set<String> values(ResultSetSplitter splitter, int page, String predicate) {
		Set<String> values = new HashSet<String>();
		for (HashMap<String, List<String>> hit : splitter.getWTripleMap(page).getDescriptionMap().values()) {
			values.addAll(hit.get(predicate));
		}
		return values;
	}

	@Test
	public void pagesHitsMergedWithTheirLinkedResource() {
		ResultSet rs = resultSet(23, 1, 10);
		// The helper commits by default, so both added statements reach rs's data before the
		// splitter reads it.
		JenaPoKHelper h = new JenaPoKHelper(rs.getPok());
		// The title check below expects only "Document 3", so this extra title must not show.
		h.createLitStat("weblab://example/doc3", TITLE, "");
		// A predicate outside DESC must not show among the hit's keys.
		h.createLitStat("weblab://example/hit3", "http://example.org/other#note", "not an annotation");
		ResultSetSplitter splitter = new ResultSetSplitter(rs, 10, DESC, "RANK");
		// 23 hits at 10 a page make 3 pages.
		assertEquals(3, splitter.getAvaibleSubResourcesNumber());
		HashMap<String, HashMap<String, List<String>>> page = splitter.getWTripleMap(1).getDescriptionMap();
		// Under RANK the keys are the hasRank values, in order.
		assertEquals(ranks(1, 10), new ArrayList<String>(page.keySet()));
		assertEquals(new HashSet<String>(Arrays.asList(RETRIEVAL + "hasRank", RETRIEVAL + "isLinkedTo", TITLE)), page.get("3").keySet());
		assertEquals(Arrays.asList("3"), page.get("3").get(RETRIEVAL + "hasRank"));
		assertEquals(Arrays.asList("Document 3"), page.get("3").get(TITLE));
		// Page 2 was never loaded.
		assertNull(splitter.getWTripleMap(2));
	}

	@Test
	public void defaultNumbersFromTheCurrentPageWhereRankKeysByHasRank() {
		// Both splitters get hits ranked 101 to 110.
		ResultSetSplitter byDefault = new ResultSetSplitter(resultSet(23, 101, 110), 10, DESC, "DEFAULT");
		ResultSetSplitter byRank = new ResultSetSplitter(resultSet(23, 101, 110), 10, DESC, "RANK");
		// DEFAULT keys hits by their place in the current page, not by rank, while hasRank still
		// holds 101 to 110.
		assertEquals(ranks(1, 10), new ArrayList<String>(byDefault.getCurrentWTripleMap().getDescriptionMap().keySet()));
		assertEquals(new HashSet<String>(ranks(101, 110)), values(byDefault, 1, RETRIEVAL + "hasRank"));
		// Under RANK these hits fall outside page 1's ranks 1 to 10, so page 1 is not held.
		assertFalse(byRank.isInMemory(1));
		byDefault.nextPosition();
		byRank.nextPosition();
		byDefault.updateResultSet(resultSet(23, 1, 10));
		byRank.updateResultSet(resultSet(23, 1, 10));
		// DEFAULT files the update under the current page 2; RANK files ranks 1 to 10 under page 1
		// and leaves page 2 empty.
		assertTrue(byDefault.currentSplitIsInMemory());
		assertFalse(byRank.currentSplitIsInMemory());
		assertTrue(byRank.isInMemory(1));
	}

	@Test
	public void positionStaysWithinThePages() {
		ResultSetSplitter splitter = new ResultSetSplitter(resultSet(23, 1, 10), 10, DESC, "RANK");
		// Going back from page 1 stays at 1, and going forward from page 3 stays at 3.
		assertEquals(1, splitter.prevPostion());
		assertEquals(2, splitter.nextPosition());
		assertEquals(3, splitter.nextPosition());
		assertEquals(3, splitter.nextPosition());
		// An index outside 1 to 3 leaves the position as it was and returns it.
		assertEquals(3, splitter.setCurrentPageIndex(4));
		assertEquals(3, splitter.setCurrentPageIndex(0));
		assertEquals(2, splitter.prevPostion());
		assertEquals(1, splitter.setCurrentPageIndex(1));
		assertEquals(1, splitter.getCurrentPosition());
		// This returns 3, the page count, not the 23 hits.
		assertEquals(3, splitter.getTotalNumberOfResources());
	}

	@Test
	public void pageNotHeldGivesItsQuery() {
		ResultSetSplitter splitter = new ResultSetSplitter(resultSet(23, 1, 10), 10, DESC, "RANK");
		assertTrue(splitter.currentSplitIsInMemory());
		// A page held in memory has no query.
		assertNull(splitter.getCurrentSplitPOK());
		assertFalse(splitter.isInMemory(3));
		// Nine hits cannot fill a 10-hit page, so page 1 does not count as held.
		assertFalse(new ResultSetSplitter(resultSet(23, 1, 9), 10, DESC, "RANK").isInMemory(1));
		// An empty prefix array keeps every statement of the query.
		Statements query = RDFSelectorFactory.getSelector(true).searchFor(splitter.getPOK(3), new String[] {});
		assertEquals(RETRIEVAL + "SearchOrder", query.getTypedValue(null, "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", String.class));
		assertEquals("weblab://example/query", query.getTypedValue(null, RETRIEVAL + "hasOrderedQuery", String.class));
		// Offset (3 - 1) * 10 = 20 and limit 10 ask for ranks 21 to 30.
		assertEquals(Integer.valueOf(20), query.getTypedValue(null, RETRIEVAL + "hasExpectedOffset", Integer.class));
		assertEquals(Integer.valueOf(10), query.getTypedValue(null, RETRIEVAL + "hasExpectedLimit", Integer.class));
	}

	@Test
	public void updateFillsTheQueriedPage() {
		ResultSetSplitter splitter = new ResultSetSplitter(resultSet(23, 1, 10), 10, DESC, "RANK");
		// Three hits fill the last page, which holds only ranks 21 to 23.
		splitter.updateResultSet(resultSet(23, 21, 23));
		assertEquals(ranks(21, 23), new ArrayList<String>(splitter.getWTripleMap(3).getDescriptionMap().keySet()));
		assertEquals(new HashSet<String>(Arrays.asList("Document 21", "Document 22", "Document 23")), values(splitter, 3, TITLE));
		assertNull(splitter.getWTripleMap(2));
		// The new total of 35 makes 4 pages, and ranks 11 to 20 fill page 2.
		splitter.updateResultSet(resultSet(35, 11, 20));
		assertEquals(4, splitter.getAvaibleSubResourcesNumber());
		assertTrue(splitter.isInMemory(2));
	}
}
