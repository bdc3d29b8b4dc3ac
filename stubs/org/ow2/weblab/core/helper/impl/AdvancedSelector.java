// Stand-in for the maker's core library, which is not served: selects statements of a PieceOfKnowledge with Jena.
package org.ow2.weblab.core.helper.impl;

import java.io.StringReader;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Statement;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.Resource;
import org.ow2.weblab.core.model.ResultSet;

public class AdvancedSelector {

	/**
	 * @param resource a ResultSet, read through its PieceOfKnowledge, or a PieceOfKnowledge
	 * @param prefixes the predicates' prefixes to keep; all statements for an empty array
	 */
	public Statements searchFor(Resource resource, String[] prefixes) {
		PieceOfKnowledge pok = resource instanceof ResultSet ? ((ResultSet) resource).getPok() : (PieceOfKnowledge) resource;
		Model model = ModelFactory.createDefaultModel().read(new StringReader(pok.getData()), null, "RDF/XML");
		Statements statements = new Statements();
		for (Statement statement : model.listStatements().toList()) {
			String predicate = statement.getPredicate().getURI();
			boolean kept = prefixes.length == 0;
			for (String prefix : prefixes) {
				kept |= predicate.startsWith(prefix);
			}
			if (kept) {
				String subject = statement.getSubject().toString();
				RDFNode object = statement.getObject();
				statements.computeIfAbsent(subject, s -> new PredicateValuePairs()).getStatements()
						.add(new WTriple(subject, predicate, object.isLiteral() ? object.asLiteral().getLexicalForm() : object.toString()));
			}
		}
		return statements;
	}
}
