package unnamed;

import java.lang.reflect.InvocationTargetException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.prinezo.utils.noarch.Logger;

/**
 * SAX handler that, at the start of every element, copies the element's attributes onto the one
 * bean given to it through FieldDefinition.applyAttributes, so attributes from all elements land
 * in the same bean. Reflection failures are logged and not rethrown, letting parsing continue with
 * the next element.
 */
final class MultiServerXmlHandler extends DefaultHandler
{
    /**
     * data collector
     */
    private MultiServerBean bean;
    

    /**
     * @param bean 
     */
    MultiServerXmlHandler(MultiServerBean bean)
    {
        super();
        this.bean = bean;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attrs)
    {
        try
        {
            FieldDefinition.applyAttributes(bean, attrs);
        } catch (IllegalAccessException e)
        {
        	Logger.logException(this, e);
        } catch (InvocationTargetException e)
        {
        	Logger.logException(this, e);
        }

    }
}
