// Stand-in for the maker's core library, which is not served: edits a PieceOfKnowledge through a Jena model.
package org.ow2.weblab.core.helper.impl;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.model.PieceOfKnowledge;

public class JenaPoKHelper implements PoKHelper {

	private final PieceOfKnowledge pok;
	private final Model model = ModelFactory.createDefaultModel();
	private boolean autoCommit = true;

	public JenaPoKHelper(PieceOfKnowledge pok) {
		this.pok = pok;
		if (pok.getData() != null && !pok.getData().isEmpty()) {
			model.read(new StringReader(pok.getData()), null, "RDF/XML");
		}
	}

	public void setAutoCommitMode(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public void createLitStat(String subject, String predicate, String literal) {
		model.add(model.createResource(subject), model.createProperty(predicate), literal);
		if (autoCommit) {
			commit();
		}
	}

	/**
	 * Writes the model back to the PieceOfKnowledge's data as RDF/XML.
	 */
	public void commit() {
		StringWriter writer = new StringWriter();
		model.write(writer, "RDF/XML");
		pok.setData(writer.toString());
	}
}
