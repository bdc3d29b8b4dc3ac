/*
 * Builds a result set of ranked hits as RDF, serves it from a resource container published on
 * localhost, fetches it back over SOAP and pages it with ResultSetSplitter at ten hits a page.
 * Only the first page comes with the fetched set. For each later page, main reads the offset and
 * limit from the query the splitter gives for the current page, builds that slice of hits and
 * hands it back through updateResultSet before printing. The tests also use resultSet to build
 * their result sets. The endpoint is stopped in a finally block whatever happens while paging.
 */
package org.ow2.weblab.portlet.example;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Endpoint;

import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.helper.impl.JenaPoKHelper;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.helper.impl.Statements;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.core.services.ResourceContainerServer;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;
import org.ow2.weblab.portlet.tool.ResourceContainerUtil;
import org.ow2.weblab.portlet.tool.ResultSetSplitter;

/**
 * Pages a result set of 23 hits fetched from a stand-in resource container, 10 hits a page.
 * Arguments: the sort method (DEFAULT or RANK, DEFAULT by default) and the localhost port (8091 by default).
 */
public class ResultPagingExample {

	public static final String RETRIEVAL = "http://weblab.ow2.org/core/1.2/ontology/retrieval#";
	public static final String TITLE = "http://purl.org/dc/elements/1.1/title";
	/**
	 * 23 hits at 10 a page give 3 pages, the last holding only ranks 21 to 23.
	 */
	static final int TOTAL = 23;

	/**
	 * A result set of the query, of total results, whose PieceOfKnowledge describes the hits ranked from..to,
	 * each linked to a document with a title.
	 */
	public static ResultSet resultSet(int total, int from, int to) {
		ResultSet rs = ResourceFactory.createResource("example", "resultset" + from, ResultSet.class);
		rs.setPok(ResourceFactory.createResource("example", "pok" + from, PieceOfKnowledge.class));
		PoKHelper h = new JenaPoKHelper(rs.getPok());
		// With auto-commit off the statements are only added to the model; nothing reaches the
		// PieceOfKnowledge's data until the single commit after the loop.
		h.setAutoCommitMode(false);
		// The total, not the slice size, is stored, so the page count follows it; the tests show
		// 35 turning 3 pages into 4.
		h.createLitStat(rs.getUri(), RETRIEVAL + "hasNumberOfResults", Integer.toString(total));
		// The splitter copies this URI into the hasOrderedQuery of the query it builds for a
		// missing page.
		h.createLitStat(rs.getUri(), RETRIEVAL + "isResultOf", "weblab://example/query");
		// The rank range is inclusive; from above to adds no hits.
		for (int rank = from; rank <= to; rank++) {
			h.createLitStat("weblab://example/hit" + rank, RETRIEVAL + "hasRank", Integer.toString(rank));
			// The document's title sits on the document, not the hit, so it shows in a hit's
			// description only through this link.
			h.createLitStat("weblab://example/hit" + rank, RETRIEVAL + "isLinkedTo", "weblab://example/doc" + rank);
			h.createLitStat("weblab://example/doc" + rank, TITLE, "Document " + rank);
		}
		h.commit();
		return rs;
	}

	/**
	 * Prints the current page number and page count, then each hit's key and its title list, e.g.
	 * "1 [Document 1]".
	 */
	static void print(ResultSetSplitter splitter) {
		System.out.println("page " + splitter.getCurrentPosition() + " of " + splitter.getAvaibleSubResourcesNumber() + ":");
		for (Map.Entry<String, HashMap<String, List<String>>> hit : splitter.getCurrentWTripleMap().getDescriptionMap().entrySet()) {
			System.out.println("  " + hit.getKey() + " " + hit.getValue().get(TITLE));
		}
	}

	public static void main(String[] args) throws Exception {
		String sortMethod = args.length > 0 ? args[0] : "DEFAULT";
		String address = "http://localhost:" + (args.length > 1 ? args[1] : "8091") + "/resourcecontainer";
		ResultSet rs = resultSet(TOTAL, 1, 10);
		Endpoint endpoint = Endpoint.publish(address, new ResourceContainerServer(rs));
		try {
			// The WSDL is read from address?wsdl and calls are sent to address itself.
			ResultSet fetched = (ResultSet) ResourceContainerUtil.getResourceContainerService(new URL(address + "?wsdl"), new URL(address)).getResource(rs.getUri());
			AnnotationsDescBean desc = new AnnotationsDescBean(Arrays.asList(RETRIEVAL + "hasRank", RETRIEVAL + "isLinkedTo", TITLE));
			ResultSetSplitter splitter = new ResultSetSplitter(fetched, 10, desc, sortMethod);
			print(splitter);
			// Page 1 is already filled from the fetched set; the loop stops once the last page has
			// been printed.
			while (splitter.getCurrentPosition() < splitter.getAvaibleSubResourcesNumber()) {
				splitter.nextPosition();
				// Only predicates in the retrieval namespace are kept from the query of the
				// current page, which is not yet in memory.
				Statements query = RDFSelectorFactory.getSelector(true).searchFor(splitter.getCurrentSplitPOK(), new String[] {RETRIEVAL});
				// A null subject matches any subject; both values must be present, since unboxing
				// a missing one throws.
				int offset = query.getTypedValue(null, RETRIEVAL + "hasExpectedOffset", Integer.class);
				int limit = query.getTypedValue(null, RETRIEVAL + "hasExpectedLimit", Integer.class);
				System.out.println("query: offset " + offset + ", limit " + limit);
				// The offset counts from zero, hence the +1; for page 3, offset 20 and limit 10
				// give ranks 21 to min(30, 23) = 23.
				splitter.updateResultSet(resultSet(TOTAL, offset + 1, Math.min(offset + limit, TOTAL)));
				print(splitter);
			}
		} finally {
			// Stopping in finally frees the port even when the fetch or paging throws.
			endpoint.stop();
		}
	}
}
