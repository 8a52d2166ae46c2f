/*
 * Groups the trunk-side messages of one client request: a create ASR record message, a provision
 * trunks message, and any number of design-complete messages held in order of addition.
 */
package com.bribeno.it.qa.mob.utils;

import java.util.ArrayList;
import java.util.List;

public class ELITE {
	private MOBMessage CreateASRRecord = null;
	private MOBMessage ProvisionTrunks = null;
	
	private List<ELITEDesignComplete> DCs = new ArrayList<ELITEDesignComplete>();

    public List<ELITEDesignComplete> getDCs() {
		return DCs;
	}

	public void setDC(List<ELITEDesignComplete> dCs) {
		DCs = dCs;
	}
	
	 /**
	  * Appends without any duplicate check and returns the live list, so changes through the
	  * returned reference affect this object.
	  */
	 public  List<ELITEDesignComplete> addDesignComplete(ELITEDesignComplete DC)  {
		 DCs.add(DC);
		return DCs;
	}

	

	/**
     * @return the CreateASRRecord
     */
    public MOBMessage getCreateASRRecord() {
        return CreateASRRecord;
    }

    
	public void setCreateASRRecord(MOBMessage createASRRecord) {
		CreateASRRecord = createASRRecord;
	}

	public MOBMessage getProvisionTrunks() {
		return ProvisionTrunks;
	}

	public void setProvisionTrunks(MOBMessage provisionTrunks) {
		ProvisionTrunks = provisionTrunks;
	}

	
}
