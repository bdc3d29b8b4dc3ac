package org.ow2.weblab.portlet.tool;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.helper.impl.AdvancedSelector;
import org.ow2.weblab.core.helper.impl.IPredicateValuePairs;
import org.ow2.weblab.core.helper.impl.JenaPoKHelper;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.helper.impl.Statements;
import org.ow2.weblab.core.helper.impl.WTriple;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;
import org.ow2.weblab.portlet.bean.HitDescriptionBean;

/**
 * Manage WTripleMap division
 * 
 */
public class ResultSetSplitter {
    /**
     * Either "DEFAULT" or "RANK". Any other value fills by rank in the constructor and fills
     * nothing in updateResultSet.
     */
    private String sortMethod;
    private static final String OFFSET_PROPERTY = "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasExpectedOffset";
    private static final String LIMIT_PROPERTY = "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasExpectedLimit";
    
    /**
     * Nombre d'éléments à afficher dans une page.
     */
    private int splitSize;
    /**
     * Nombre d'éléments dans la ResultSet
     */
    private int totalNumberOfResults;
    /**
     * Numéro de la dernière page
     */
    private int totalSplitterPartNumber;
    /**
     * URI de la requete
     */
    private String queryURI;
    /**
     * Numero de page courante
     */
    private int currentPosition;
    /**
     * Handle pour les ontologies d'annotation
     */
    private AnnotationsDescBean descBean;
    /**
     * Description de tous les éléments de la ResultSet
     */
    private HitDescriptionBean allRSMap;
    /**
     * Selecteur pour les triplets
     */
    private AdvancedSelector rdfSelector;
    
    private Log logger = LogFactory.getLog(this.getClass());
    public ResultSetSplitter() {
    }

    /**
     * Constructeur
     * @param rs ResultSet référence
     * @param splitSize Nombre d'éléments par page
     * @param annotDesc Handle pour les ontologies d'annotation
     * @param sortMethod Choix de l'ordre de reconstruction (DEFAULT ou RANK)
     */
    public ResultSetSplitter(ResultSet rs, int splitSize, AnnotationsDescBean annotDesc, String sortMethod) {
    	
        this.sortMethod = sortMethod;
        this.descBean = annotDesc;
        this.splitSize = splitSize;
        rdfSelector = RDFSelectorFactory.getSelector(true);
        allRSMap = new HitDescriptionBean();
        Statements fullResultSetDescMap = rdfSelector.searchFor(rs, annotDesc.getDisctinctAnnotationsNS());
       
        // If no hasNumberOfResults value comes back for the result set URI, unboxing the null into
        // an int throws.
        totalNumberOfResults=rdfSelector.searchFor(rs, new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults"})
        	.getTypedValue(rs.getUri(), "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults", Integer.class);
        
        logger.info("totalNumberOfResults: "+totalNumberOfResults);
        
        // The float cast avoids integer division. For example, 23 results with splitSize 10 give
        // ceil(2.3) = 3 pages, and zero results give 0 pages.
        totalSplitterPartNumber=(int)Math.ceil((float)totalNumberOfResults/this.splitSize);
        // This must be set before fillMapDefault, which derives its first rank from the current
        // page.
        currentPosition=1;
        // Kept for getPOK, which sends it as the ordered query for later pages.
        queryURI=rdfSelector.searchFor(rs,
        		new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#isResultOf"})
        		.get(rs.getUri()).getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#isResultOf");
        
    	if(sortMethod.equals("DEFAULT")){
    		fillMapDefault(fullResultSetDescMap);
    	}
    	else{
    		fillMapByRank(fullResultSetDescMap);
    	}
    }
    
    /**
     * Retourne le contenu d'une page
     * @param splitNumber Numéro de la page
     * @return Description des éléments présents sur la page
     */
    public HitDescriptionBean getWTripleMap(int splitNumber){
    	HitDescriptionBean res=new HitDescriptionBean();
    	int startOffset, endOffset;
    	logger.debug("Asking for index:"+splitNumber);
    	if(isInMemory(splitNumber)){
    		// Pages are 1-based and offsets are 1-based inclusive ranks. With splitSize 10, page 3
    		// spans 21..30, or 21..23 if it is the last page of 23 results.
    		if(splitNumber==1) startOffset=1; else startOffset=((splitNumber-1)*splitSize)+1;
    		if(splitNumber==totalSplitterPartNumber) endOffset=totalNumberOfResults; else endOffset=startOffset+splitSize-1;
    		for(int i=startOffset;i<=endOffset;i++){
    			// Keys are rank strings, the same form that fillMapDefault writes.
    			res.getDescriptionMap().put(Integer.toString(i), allRSMap.getDescriptionMap().get(Integer.toString(i)));
    		}
    		return res;
    	}
    	// Null means the page is not held yet; getPOK builds the request that fetches it.
    	return null;
    }
    
    /**
     * Retourne la description des éléments de la page courante.
     * @return Description des éléments de la page courante
     */
    public HitDescriptionBean getCurrentWTripleMap(){
    	return getWTripleMap(currentPosition);
    }
    
    
    /**
     * Positionne l'indice sur la page suivante
     * @return Indice de la page suivante
     */
    public int  nextPosition(){
    	// The position stays within 1..totalSplitterPartNumber.
    	if(this.currentPosition<totalSplitterPartNumber)
    		currentPosition++;
    	return currentPosition;
    }
    
    public int prevPostion(){
    	if(currentPosition>1)
    		currentPosition--;
    	return currentPosition;
    }
  
    public int getAvaibleSubResourcesNumber(){
    	return totalSplitterPartNumber;
    }
    
    public int getCurrentPosition(){
    	return currentPosition;
    }
    
    /**
     * Out-of-range values are ignored, and the current position is returned either way.
     */
    public int setCurrentPageIndex(int pageNb){
    	if(pageNb>0&&pageNb<=this.totalSplitterPartNumber){
    		this.currentPosition=pageNb;
    	}
    	return this.currentPosition;
    }

	/**
	 * Returns the page count, the same value as getAvaibleSubResourcesNumber.
	 */
	public int getTotalNumberOfResources() {
		return totalSplitterPartNumber;
	}
	
	/**
	 * Indique si les informations relatives à une page sont en mémoire
	 * @param splitNumber Indice de la page
	 * @return true si la page est en mémoire, false si elle demande une nouvelle interrogation
	 */
	public boolean isInMemory(int splitNumber){
		int startOffset, endOffset;
		if(splitNumber==1) startOffset=1; else startOffset=(splitNumber-1)*splitSize+1;
		if(splitNumber==totalSplitterPartNumber) endOffset=totalNumberOfResults;
		else endOffset=startOffset+splitSize-1;
		
		logger.debug(startOffset+" - "+endOffset+allRSMap);
		if (startOffset==endOffset){
			return allRSMap.getDescriptionMap().containsKey(Integer.toString(startOffset));
		}
		else{
			for(int i= startOffset;i<=endOffset;i++){
				if(!allRSMap.getDescriptionMap().containsKey(Integer.toString(i))){
					return false;
				}
			}
			return true;
		}
	}
	
	/**
	 * Indique si la page courante est en mémoire
	 * @return true si la page est en mémoire, false sinon
	 */
	public boolean currentSplitIsInMemory(){
		return isInMemory(currentPosition);
	}
	
	/**
	 * Met à jour la ResultSet en mémoire
	 * @param rs ResultSet à mettre en mémoire
	 */
    public void updateResultSet(ResultSet rs){
    	Statements fullResultSetDescMap = rdfSelector.searchFor(rs, new String[]{});
    	
    	if(sortMethod.equals("RANK")){
    		fillMapByRank(fullResultSetDescMap);
    	}else if(sortMethod.equals("DEFAULT")){
    		fillMapDefault(fullResultSetDescMap);
    	}

        int nbRes=rdfSelector.searchFor(rs, new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults"})
        			.getTypedValue(null, "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults", Integer.class);
        // Only the page count follows the new result set; totalNumberOfResults keeps its
        // constructor value.
        this.totalSplitterPartNumber=(int)Math.ceil((float)nbRes/this.splitSize);
    }
    
    /**
     * Retourne la PoK de requete en fonction de la page
     * @param splitNumber Indice de la page
     * @return PoK de requete correspondant à la page
     */
    public PieceOfKnowledge getPOK(int splitNumber){
    	// Null means the page is already held, so no query is needed.
    	if(isInMemory(splitNumber)){
    		return null;
    	}else{
    		int startOffset;
    		// The query offset is zero-based, unlike the 1-based ranks. With splitSize 10, page 3
    		// asks for offset 20 and limit 10.
    		if(splitNumber==1) startOffset=0; else startOffset=(splitNumber-1)*splitSize;
    		// The URI is built from the current time in milliseconds.
    		final PieceOfKnowledge pok = ResourceFactory.createResource("resultporlet", ""+new Date().getTime(), PieceOfKnowledge.class);
            final PoKHelper h = new JenaPoKHelper(pok);
            // Auto-commit is off, so the four statements are written together by the commit below.
            h.setAutoCommitMode(false);
            h.createLitStat(pok.getUri(), "http://www.w3.org/1999/02/22-rdf-syntax-ns#type", "http://weblab.ow2.org/core/1.2/ontology/retrieval#SearchOrder");
            h.createLitStat(pok.getUri(), "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasOrderedQuery", this.queryURI);
            h.createLitStat(pok.getUri(), OFFSET_PROPERTY, Integer.toString(startOffset));
            h.createLitStat(pok.getUri(), LIMIT_PROPERTY, Integer.toString(splitSize));
            h.commit();
            return pok;
    	}
    	
    }

    /**
     * Retourne la PoK de requete de la page courante
     * @return PoK de requete de la page courante
     */
    public PieceOfKnowledge getCurrentSplitPOK(){
    	return getPOK(currentPosition);
    }

	public String getSortMethod() {
		return sortMethod;
	}
	
	/**
	 * Hits without hasRank are skipped. The hasRank value is used directly as
	 * the key. A hit's own statements come first, then those of the resource it isLinkedTo, if
	 * that resource is described in the same set.
	 */
	private void fillMapByRank(Statements fullResultSetDescMap) {
		Iterator<Map.Entry<String, IPredicateValuePairs>> hitIt = fullResultSetDescMap.entrySet().iterator();
		while(hitIt.hasNext()){
			String resURI=null;
			HashMap<String, List<String>> hitDescription;
			Map.Entry<String,IPredicateValuePairs> entry= hitIt.next();
			if(entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank")!=null){
				String rank=entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank");
				resURI=fullResultSetDescMap.getFirstValue(entry.getKey(), "http://weblab.ow2.org/core/1.2/ontology/retrieval#isLinkedTo", null);
				hitDescription=new HashMap<String, List<String>>();
				for(WTriple triple:entry.getValue().getStatements()){
					// Null or empty objects are dropped, and repeated values are kept in read
					// order.
					if(triple.getObject()==null||triple.getObject().equals("")){}
					else if(hitDescription.containsKey(triple.getPredicate())){
						hitDescription.get(triple.getPredicate()).add(triple.getObject());
					}else{
						LinkedList<String> values=new LinkedList<String>();
						values.add(triple.getObject());
						hitDescription.put(triple.getPredicate(), values);
					}
				}
				if(fullResultSetDescMap.containsKey(resURI)){
					IPredicateValuePairs resDesc=fullResultSetDescMap.get(resURI);
					
					for(WTriple triple:resDesc.getStatements()){
						if(triple.getObject()==null||triple.getObject().equals("")){}
						else if(hitDescription.containsKey(triple.getPredicate())){
							hitDescription.get(triple.getPredicate()).add(triple.getObject());
						}else{
							LinkedList<String> values=new LinkedList<String>();
							values.add(triple.getObject());
							hitDescription.put(triple.getPredicate(), values);
						}
					}
				}
				// A second hit with the same rank replaces the first.
				allRSMap.getDescriptionMap().put(rank, hitDescription); 
			}
		}
	}
	/**
	 * Ranks are assigned in sequence from the first rank of the current page, following the
	 * iteration order of the statements rather than their hasRank values. For example, page 3 with
	 * splitSize 10 starts at 21.
	 */
	private void fillMapDefault(Statements fullResultSetDescMap) {
		int rank;
		if(currentPosition==1) rank=1; else rank=((currentPosition-1)*splitSize)+1;
		Iterator<Map.Entry<String, IPredicateValuePairs>> hitIt = fullResultSetDescMap.entrySet().iterator();
		while(hitIt.hasNext()){
			String resURI=null;
			HashMap<String, List<String>> hitDescription;
			Map.Entry<String,IPredicateValuePairs> entry= hitIt.next();
			if(entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank")!=null){
				resURI=fullResultSetDescMap.getFirstValue(entry.getKey(), "http://weblab.ow2.org/core/1.2/ontology/retrieval#isLinkedTo", null);
				// Keeps predicates in the order they are read.
				hitDescription=new LinkedHashMap<String, List<String>>();
				for(WTriple triple:entry.getValue().getStatements()){
					if(triple.getObject()==null||triple.getObject().equals("")){}
					else if(hitDescription.containsKey(triple.getPredicate())){
						hitDescription.get(triple.getPredicate()).add(triple.getObject());
					}else{
						LinkedList<String> values=new LinkedList<String>();
						values.add(triple.getObject());
						hitDescription.put(triple.getPredicate(), values);
					}
				}
				if(fullResultSetDescMap.containsKey(resURI)){
					IPredicateValuePairs resDesc=fullResultSetDescMap.get(resURI);
					for(WTriple triple:resDesc.getStatements()){
						if(triple.getObject()==null||triple.getObject().equals("")){}
						else if(hitDescription.containsKey(triple.getPredicate())){
							hitDescription.get(triple.getPredicate()).add(triple.getObject());
						}else{
							LinkedList<String> values=new LinkedList<String>();
							values.add(triple.getObject());
							hitDescription.put(triple.getPredicate(), values);
						}
					}
				}
				allRSMap.getDescriptionMap().put(Integer.toString(rank), hitDescription);
				rank++;
			}
		}
	}
   
}
